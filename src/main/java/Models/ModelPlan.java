/*
 * Plain value object for a plan: an id, two titles, and the Fee and regFee values, all set
 * together by the constructor and changeable through the setters.
 */
package Models;

public class ModelPlan {
    private String PlanId;
    private  String Title;
    private  String TitleOther;
    /**
     * Fees are kept as strings, so any arithmetic needs parsing by the caller, and a value such as
     * "1500" is never checked to be numeric.
     */
    private  String Fee;
    private  String regFee;

    public ModelPlan(String planId, String title, String titleOther, String fee, String regFee) {
        PlanId = planId;
        Title = title;
        TitleOther = titleOther;
        Fee = fee;
        this.regFee = regFee;
    }

    public String getPlanId() {
        return PlanId;
    }

    public void setPlanId(String planId) {
        PlanId = planId;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getTitleOther() {
        return TitleOther;
    }

    public void setTitleOther(String titleOther) {
        TitleOther = titleOther;
    }

    public String getFee() {
        return Fee;
    }

    public void setFee(String fee) {
        Fee = fee;
    }

    public String getRegFee() {
        return regFee;
    }

    public void setRegFee(String regFee) {
        this.regFee = regFee;
    }
}
