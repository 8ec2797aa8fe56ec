/*
 * Plain holder for one image string, given at construction and changeable through the setter.
 */
package Models;

public class ModelImageRouter {
    private String Img;

    public ModelImageRouter(String img) {
        Img = img;
    }

    public String getImg() {
        return Img;
    }

    public void setImg(String img) {
        Img = img;
    }
}
