package Adapters;

/**
 * Key and value pair for SpinnerAdapters, which displays only the value; both can be changed
 * through setters.
 */
public class SpinnerItem {

    private  String Key ;
    private  String Value ;

    public SpinnerItem(String key, String value) {
        Key = key;
        Value = value;
    }

    public String getKey() {
        return Key;
    }

    public void setKey(String key) {
        Key = key;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String value) {
        Value = value;
    }
}
