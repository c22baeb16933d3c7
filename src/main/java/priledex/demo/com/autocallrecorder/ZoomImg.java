/*
 * Shows a help image picked by the device language and manufacturer, with a back button that
 * closes the screen. The activity registers itself as the button's click listener.
 */
package priledex.demo.com.autocallrecorder;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import java.util.Locale;

public class ZoomImg extends Activity implements View.OnClickListener {
    public ImageView previewImage;
    public ImageButton backButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.sizeup);
        previewImage = (ImageView) findViewById(R.id.ImageViewModel);
        backButton = (ImageButton) findViewById(R.id.imageButtonBack);

        backButton.setOnClickListener(ZoomImg.this);

        // Korean locales get the "_ko" images and all other languages get "_en". A manufacturer
        // matching neither check leaves the layout's own image in place.
        if (Locale.getDefault().getLanguage().equals("ko")) {
			if( Build.MANUFACTURER.toUpperCase().indexOf("SAMSUNG")>-1) { previewImage.setImageResource(R.drawable.zoom_s_ko); }
            if( Build.MANUFACTURER.toUpperCase().indexOf("LG")>-1) { previewImage.setImageResource(R.drawable.zoom_l_ko); }
        }
        else  {
			if( Build.MANUFACTURER.toUpperCase().indexOf("SAMSUNG")>-1) { previewImage.setImageResource(R.drawable.zoom_s_en); }
            if( Build.MANUFACTURER.toUpperCase().indexOf("LG")>-1) { previewImage.setImageResource(R.drawable.zoom_l_en); }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch( v.getId() ) {
            // The back button finishes the activity and returns to the previous screen.
            case R.id.imageButtonBack: finish(); break;

        }
    }

}
