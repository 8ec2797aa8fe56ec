/*
 * Plain holder for one title string; unlike the database models it has no context or storage.
 */
package Models;

public class ModelConfig {
    private  String Title;

    public ModelConfig(String title) {
        Title = title;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }
}
