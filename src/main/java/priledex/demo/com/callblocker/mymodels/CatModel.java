/*
 * One category entry with a name and an int selected marker. They default to null and 0 and are
 * reachable through public fields or the getters and setters.
 */
package priledex.demo.com.callblocker.mymodels;

public class CatModel {
    public String name;

    public int selected;

    public CatModel(){

    }

    public String getName() {
        return name;
    }

    public int getSelected() {
        return selected;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }
}
