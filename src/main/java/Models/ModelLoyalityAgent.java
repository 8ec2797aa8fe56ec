package Models;

/**
 * Plain holder for one loyalty card agent as the server lists it. It does not touch the database.
 */
public class ModelLoyalityAgent {
    private String phone;
    private String mobile;
    private String address;
    private String pos_name;
    private String discount;

    public ModelLoyalityAgent(String phone, String mobile, String address, String pos_name, String discount) {
        this.phone = phone;
        this.mobile = mobile;
        this.address = address;
        this.pos_name = pos_name;
        this.discount = discount;
    }

    public String getPhone() {
        return phone;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAddress() {
        return address;
    }

    public String getPos_name() {
        return pos_name;
    }

    public String getDiscount() {
        return discount;
    }
}
