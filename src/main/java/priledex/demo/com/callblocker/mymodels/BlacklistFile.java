package priledex.demo.com.callblocker.mymodels;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.LinkedList;
import java.util.List;

/**
 * Simple reader / updater of the blacklist file.
 */
public class BlacklistFile extends File{
	public final static String DEFAULT_FILENAME = "CallBlocker_blacklist.txt";
	public final static String END_NUMBER_DELIMETER = ",";
	
	public BlacklistFile(File dir, String child) {
		super(dir, child);
		
	}
	
	/**
	 * Reads lines of the form "number,name,allow". The allow value follows the last comma, so a
	 * name may hold commas. Reading stops at the first line with no comma.
	 * On an IOException, including a missing file, the entries read so far are returned, possibly
	 * none.
	 */
	public List<Number> load(){
		List<Number> blacklist = new LinkedList<Number>();
		
		try {
			FileInputStream fis = new FileInputStream(this);
			BufferedReader b = new BufferedReader(new InputStreamReader(fis));
			
			String line = b.readLine();
			while (line!=null){
				Number n = new Number();
				int delim = line.indexOf(END_NUMBER_DELIMETER);
				if (delim==-1)
					break;
				int delim2 = line.lastIndexOf(END_NUMBER_DELIMETER);
				
				n.number = line.substring(0, delim);
				n.name = line.substring(delim+1, delim2);
				String allow = line.substring(delim2+1);
				// Any value other than exactly "1" is read as block (0).
				if (allow.equals("1"))
					n.allow = 1;
				else
					n.allow = 0;
				blacklist.add(n);
				
				line = b.readLine();
			}
			
			fis.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return blacklist;
	}
	
	/**
	 * Replaces the whole file. Each entry becomes one line, for example "12345,Office,1". Returns
	 * false only when opening or writing fails.
	 */
	public boolean store(List<Number> numberList){
		try {
			FileOutputStream fos = new FileOutputStream(this);
			for (Number n : numberList){
				fos.write(n.number.getBytes());
				fos.write(END_NUMBER_DELIMETER.getBytes());
				fos.write(n.name.getBytes());
				fos.write(END_NUMBER_DELIMETER.getBytes());
				if (n.allow == 1)
					fos.write("1".getBytes());
				else
					fos.write("0".getBytes());
				fos.write("\n".getBytes());
			}
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
}
