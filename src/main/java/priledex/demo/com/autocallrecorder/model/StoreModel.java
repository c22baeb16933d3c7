/*
 * Plain holder for one store grid entry; the image is a resource id for whoever draws the grid,
 * and the link is kept as the given text.
 */
package priledex.demo.com.autocallrecorder.model;

/**
 * One app of the store grid: its image (drawable id), name and store link.
 */
public class StoreModel {

    /**
     * Drawable resource id; 0 until set.
     */
    public int itemimg;
    public String itemname;
    public String itemlink;

    public int getItemimg() {
        return itemimg;
    }

    public void setItemimg(int itemimg) {
        this.itemimg = itemimg;
    }

    public String getItemname() {
        return itemname;
    }

    public void setItemname(String itemname) {
        this.itemname = itemname;
    }

    public String getItemlink() {
        return itemlink;
    }

    public void setItemlink(String itemlink) {
        this.itemlink = itemlink;
    }
}
