/*
 * Runs Home's side-menu panels against the stub server as a user would: open the menu, tap
 * entries, type, pick spinner rows and answer pickers, then idle the main looper until Volley's
 * answers arrive. It covers the add-customer flow and its refusals, and each rule of
 * Home.Validate. It also covers uploading order documents and reading them back from the server,
 * and router step images. Then IPTV subscription against the balance, panels that fail to load,
 * loyalty agents and the loyalty card dialog. Home.Dir, a static field, is read here as the menu
 * depth: 0 closed, 1 menu, 2 a panel.
 */
package com.sy.isp.runnet.runnetv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.Scanner;

import Models.ModelAccount;
import Models.ModelOrder;

/** Home's ordering jobs against the server stand-in: add customer, orders and documents, routers, IPTV, loyalty. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeOrdersTest extends AppWithServer {

    @Test
    public void addCustomerChecksThePortSendsTheFormAndOpensTheOrders() throws Exception {
        logIn("ahmad", "ahmad123");
        Home home = openHome(false);
        openMenu(home, "Add customer");
        View panel = home.findViewById(R.id.layer2);
        ((Spinner) panel.findViewById(R.id.Cities)).setSelection(2);
        // City row 2 fills the code field with the server's area code, 31; waiting on it also
        // proves the cities have loaded.
        waitFor("Homs' code", () -> "31".equals(text(panel, R.id.code)));
        typeInto(panel, R.id.phone, "4112345");
        // Check asks the server for a free port on that phone number; the customer form appears
        // only when one is free.
        tap(panel, "Check");
        waitFor("the customer form", () -> panel.findViewById(R.id.firstnameEn) != null);

        fillForm(panel, "samer.h", "Sm12345");
        // Tapping the birthdate opens PopDateActivity as a fragment of Home.
        panel.findViewById(R.id.birthdateContainer).performClick();
        waitFor("the date picker", () -> fragment(home, PopDateActivity.class) != null);
        View picker = fragment(home, PopDateActivity.class).getView();
        ((DatePicker) picker.findViewById(R.id.datePicker)).updateDate(1990, Calendar.MAY, 14);
        // DatePicker months count from zero, so Calendar.MAY is 4 and the field shows 4 + 1 = 5.
        picker.findViewById(R.id.sendDate).performClick();
        assertEquals("May is month 5", "1990/5/14", text(panel, R.id.birthdateContainer));

        tap(panel, "Add customer");
        // On success the app swaps the panel for the orders list; the new order's row is found by
        // its username.
        waitFor("the orders list with the new order", () -> home.findViewById(R.id.MyOrders) != null
                && find(home.findViewById(R.id.MyOrders), "samer.h") != null);
        assertNull("the add-customer panel is closed", panel.getParent());
        // The account's earlier order sits at index 0, so the new one is at 1.
        ModelOrder added = new ModelOrder(home).getAll().get(1);
        assertEquals("samer.h", added.getUsername());
        assertEquals("4", added.getCentralId());
        assertEquals("سامر حداد", added.getFullname());
    }

    @Test
    public void addCustomerRefusals() throws Exception {
        logIn("ahmad", "ahmad123");
        Home home = openHome(false);
        openMenu(home, "Add customer");
        View panel = home.findViewById(R.id.layer2);
        // City row 0, the default, gives code 11.
        waitFor("Damascus' code", () -> "11".equals(text(panel, R.id.code)));
        typeInto(panel, R.id.phone, "3312345");
        tap(panel, "Check");
        // This exchange has no free port: the server refuses and the form stays hidden.
        waitFor("no free port", () -> "عذرا لا توجد بوابات في هذا المقسم".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(panel.findViewById(R.id.firstnameEn));

        typeInto(panel, R.id.phone, "2212345");
        tap(panel, "Check");
        waitFor("the customer form", () -> panel.findViewById(R.id.firstnameEn) != null);
        fillForm(panel, "samer.h", "Sm12");
        ((TextView) panel.findViewById(R.id.birthdateContainer)).setText("1990/5/14");
        // The date is set directly, without the picker. A 4-character password fails Validate
        // before any request is sent, so the toast is checked at once.
        tap(panel, "Add customer");
        assertEquals("Error " + home.getString(R.string.PasswordValidateMin), ShadowToast.getTextOfLatestToast());

        // A username the server already holds: the request is sent and refused, and the panel
        // stays open at depth 2.
        fillForm(panel, "ahmad.adsl", "Sm12345");
        tap(panel, "Add customer");
        waitFor("a taken username refused", () -> "حدث خطأ يرجى اعادة المحاولة".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, Home.Dir);
        assertNotNull(panel.getParent());
    }

    @Test
    public void validateNamesTheLastFailingRule() throws Exception {
        Home home = openHome(true);
        // Valid values for Validate's seventeen parameters. The cases below name fields by index:
        // 0–3 English and Arabic names, 4 gender, 5 birthdate, 6 national number, 10 address, 11
        // username, 12 password, 13 plan id.
        String[] good = {"Samer", "Haddad", "سامر", "حداد", "0", "1990/5/14", "0102030405", "4112345", "0933444555",
                "samer.h@exampleco.example", "Homs street", "Samer.h_2-b", "Sm123", "1", "4", "31", "3"};
        // Validate returns "S" when every rule passes, otherwise the message of a failing rule.
        assertEquals("S", validate(home, good));
        // 25 Latin and 26 Arabic letters, the edges of the length limits.
        String l25 = "Abcdefghijklmnopqrstuvwxy", ar26 = "ابتثجحخدذرزسشصضطظعغفقكلمنه";
        // Each case is {field index, value, expected message id}, with null meaning valid. First
        // names pass at 3 and 25 letters, so 2 and 26 fail. National numbers pass at 10 and 12
        // digits but fail at 9 and 13. Passwords pass from 5 to 25 characters, so 4 and 26 fail.
        Object[][] cases = {
                {0, "Sam", null}, {0, l25, null}, {6, "010203040506", null}, {12, l25, null},
                {0, "Sa", R.string.firstnameValidationMin}, {0, l25 + "z", R.string.firstnameValidationMax},
                {1, "Ha", R.string.lastnameValidationMin}, {1, l25 + "z", R.string.lastnameValidationMax},
                {0, "Sam3r", R.string.firstnameValidationEn}, {1, "Had dad", R.string.firstnameValidationEn},
                {2, "Samer", R.string.firstnameValidationAr}, {3, "Haddad", R.string.lastnameValidationAr},
                {2, "", R.string.firstnameArValidationMin}, {2, ar26, R.string.firstnameArValidationMax},
                {3, "حد", R.string.lastnameArValidationMin}, {3, ar26, R.string.lastnameArValidationMax},
                {6, "010203040", R.string.NationalNumberValidationMin}, {6, "0102030405061", R.string.NationalNumberValidationMax},
                {10, "Homs stre", R.string.addressValidationMin}, {11, "samer h", R.string.usernameValidation},
                {4, "", R.string.genderValidate}, {5, "", R.string.birthdateValidate}, {13, "", R.string.planIdValidate},
                {12, "Sm12", R.string.PasswordValidateMin}, {12, l25 + "z", R.string.PasswordValidateMax}};
        for (Object[] c : cases) {
            String[] fields = good.clone();
            // Each case changes one field of a fresh copy, so only that field's rule can fail.
            fields[(Integer) c[0]] = (String) c[1];
            assertEquals(c[0] + " = " + c[1], c[2] == null ? "S" : home.getString((Integer) c[2]), validate(home, fields));
        }
        // Two wrong fields, the first name and the password: the password's message wins, so
        // Validate reports the later rule.
        String[] two = good.clone();
        two[0] = "Sa";
        two[12] = "Sm12";
        assertEquals(home.getString(R.string.PasswordValidateMin), validate(home, two));
    }

    @Test
    public void orderDocumentPickedImageShowsInItsRowAndStaysUploaded() throws Exception {
        logIn("ahmad", "ahmad123");
        Home home = openHome(false);
        RecyclerView docs = openDocumentsOfTheOrder(home);
        assertNotNull("type 1 was uploaded before", image(docs, 0));
        assertNull(image(docs, 2));
        // the list binds a scrolled-off row to another document: one without an image shows none
        RecyclerView.ViewHolder row = docs.getChildViewHolder(docs.getChildAt(0));
        RecyclerView.Adapter adapter = docs.getAdapter();
        // Binding row 0's holder to position 2, a document without an image, must clear its image
        // view; binding back to 0 restores the row before the pick.
        adapter.bindViewHolder(row, 2);
        assertNull(bitmapOf(row.itemView.findViewById(R.id.docImg)));
        adapter.bindViewHolder(row, 0);
        // pick returns the bitmap the content resolver serves for the Uri, the same one the app
        // reads, so sameAs compares pixels.
        Bitmap picked = pick(home, docs, 2, Activity.RESULT_OK);
        assertTrue(picked.sameAs(image(docs, 2)));
        waitFor("the upload", () -> "تمت العملية بنجاح".equals(ShadowToast.getTextOfLatestToast()));

        // Back leaves the documents; reopening reloads them, and the uploaded image must still
        // show.
        home.onBackPressed();
        RecyclerView again = openDocumentsOfTheOrder(home);
        assertTrue(picked.sameAs(image(again, 2)));
    }

    @Test
    public void documentUploadSendsThePickedImageUnderTheRowsTypeForTheOpenedOrder() throws Exception {
        logIn("ahmad", "ahmad123");
        Home home = openHome(false);
        RecyclerView docs = openDocumentsOfTheOrder(home);
        // A cancelled result must leave row 1 without an image.
        pick(home, docs, 1, Activity.RESULT_CANCELED);
        assertNull("a cancelled pick changes nothing", image(docs, 1));

        Bitmap picked = pick(home, docs, 1, Activity.RESULT_OK);
        // The server marks a type without an upload as "NoImage"; poll until type index 1 has
        // data.
        waitFor("the upload", () -> !"NoImage".equals(docTypesOnServer("601").getJSONObject(1).getString("bitmap")));
        JSONArray stored = docTypesOnServer("601");
        // decode turns the stored Base64 back into a bitmap for comparison with the picked one.
        assertTrue(picked.sameAs(decode(stored, 1)));
        assertFalse("type 1 keeps its image", picked.sameAs(decode(stored, 0)));
        assertEquals("NoImage", stored.getJSONObject(2).getString("bitmap"));
    }

    @Test
    public void routerStepImageOpensFullSize() throws Exception {
        Home home = openHome(true);
        openMenu(home, "Router configuration");
        // rows returns -1 while the list is absent, so this wait covers the panel opening as well
        // as the rows arriving.
        waitFor("the routers", () -> rows(home, R.id.routers) == 2);
        tapRow(home.findViewById(R.id.routers), "Router-B200");
        waitFor("its steps", () -> rows(home, R.id.steps) == 2);
        RecyclerView steps = home.findViewById(R.id.steps);
        // Tapping step 1 starts ViewImage with that step's image.
        steps.getChildAt(1).performClick();

        Intent shown = shadowOf(home).getNextStartedActivity();
        ViewImage full = Robolectric.buildActivity(ViewImage.class, shown).setup().get();
        Bitmap big = ((BitmapDrawable) ((ImageView) full.findViewById(R.id.fullImage)).getDrawable()).getBitmap();
        // The full-size image matches step 1 and not step 0, so the tapped step's image was passed
        // on.
        assertTrue(big.sameAs(bitmapOf((ImageView) steps.getChildAt(1))));
        assertFalse(big.sameAs(bitmapOf((ImageView) steps.getChildAt(0))));
    }

    @Test
    public void addIptvShowsTheFeeAndSubscribesOnlyWhenTheBalanceCoversIt() throws Exception {
        logIn("rana", "rana4567");
        Home home = openHome(false);
        assertNull("no loyalty conditions for an account that doesn't accept them", home.loyalityConditions);
        openMenu(home, "Add IPTV");
        waitFor("the IPTV plans", () -> home.findViewById(R.id.IptvPlans) != null);
        Spinner plans = home.findViewById(R.id.IptvPlans);
        plans.setSelection(1);
        // Choosing plan 2 asks the server for its fee, which ends the result text.
        waitFor("plan 2's fee", () -> text(home, R.id.ResultIptv).endsWith(" 2500"));
        tap(home.findViewById(R.id.layer2), "Subscribe");
        // This account's balance does not cover 2500: the subscription is refused and the panel
        // stays.
        waitFor("the balance refusal", () -> "حدث خطأ .. يرجى التأكد من وجود رصيد".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(home.findViewById(R.id.layer2));

        plans.setSelection(0);
        // The expected text has two spaces before the fee.
        waitFor("plan 1's fee", () -> "يرجى التأكد من وجود رصيد مالي مساوي للقيمة  1000".equals(text(home, R.id.ResultIptv)));
        tap(home.findViewById(R.id.layer2), "Subscribe");
        // Plan 1's fee of 1000 is covered, so the subscription succeeds and the panel closes.
        waitFor("the panel closes", () -> home.findViewById(R.id.layer2) == null);
        assertEquals("تمت العملية بنجاح...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPanelThatCannotLoadLeavesTheMenuOpen() throws Exception {
        logIn("rana", "rana4567");
        Home home = openHome(false);
        // Logging in again from a second client invalidates this session, so the orders request
        // below is refused.
        post("Login", "username", "rana", "password", "rana4567"); // another phone ends this session
        openMenu(home, "My orders and documents");
        // Back out of the panel while the orders load; the late refusal must leave the menu at
        // depth 1.
        home.onBackPressed(); // while the orders load
        waitFor("the refused orders", () -> Home.Dir == 1);
        // With the server stopped, both entries below fail to connect, and each must leave the
        // menu open at depth 1.
        server.stop();
        for (String entry : new String[] {"Loyalty card agents", "Add IPTV"}) {
            openMenu(home, entry);
            waitFor(entry + " failing", () -> Home.Dir == 1);
        }
        assertNull(home.findViewById(R.id.layer2));
        // One back from depth 1 closes the menu.
        home.onBackPressed();
        assertEquals(0, Home.Dir);
    }

    @Test
    public void loyalityAgentsOfTheChosenTypeInTheChosenCity() throws Exception {
        Home home = openHome(true);
        openMenu(home, "Loyalty card agents");
        // agents joins the names with ';', so one name and one separator means exactly one row.
        waitFor("restaurants in Damascus", () -> agents(home).equals("مطعم الياسمين;"));
        ((Spinner) home.findViewById(R.id.Cities)).setSelection(1);
        waitFor("restaurants in Aleppo", () -> agents(home).equals("مطعم القلعة;"));
        ((Spinner) home.findViewById(R.id.AgentTypes)).setSelection(1);
        ((Spinner) home.findViewById(R.id.Cities)).setSelection(0);
        // Type set to 1 and the city back to 0.
        waitFor("pharmacies in Damascus", () -> agents(home).equals("صيدلية الشفاء;"));
    }

    @Test
    public void acceptingLoyalityConditionsStoresTheCardSerialAndShowsTheServersMessage() throws Exception {
        logIn("ahmad", "ahmad123");
        Home home = openHome(false);
        // Home opens the conditions dialog itself for an account that has not accepted them.
        LoyalityConditions conditions = home.loyalityConditions;
        assertTrue(conditions.getDialog().isShowing());
        tap(conditions.getView(), "Accept");
        // The server's answer is shown in a RunnetMessageDialog fragment.
        waitFor("the message dialog", () -> fragment(home, RunnetMessageDialog.class) != null);

        assertNull("the conditions are closed", conditions.getDialog());
        ModelAccount user = new ModelAccount(home).getAll();
        assertTrue(user.getLoyality().startsWith("LC-"));
        assertFalse(user.isAcceptLoyality());
        String message = text(fragment(home, RunnetMessageDialog.class).getView(), R.id.messageText);
        // The message ends with the serial just stored.
        assertEquals("تم إصدار بطاقة الولاء رقم " + user.getLoyality(), message);
    }

    // ---------------------------------------------------------------- helpers

    /** Taps the row of a list that shows that text (rows, not their texts, take the taps). */
    private static void tapRow(RecyclerView list, String text) {
        // Clicks every row whose subtree shows the text, not only the first.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (find(list.getChildAt(i), text) != null) {
                list.getChildAt(i).performClick();
            }
        }
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Types into a field the way a user does: it takes the focus first. */
    private static void typeInto(View root, int id, String value) {
        EditText field = root.findViewById(id);
        field.requestFocus();
        // Robolectric's activity reports the focus the host hands it, not the window's.
        shadowOf((Activity) field.getContext()).setCurrentFocus(field);
        field.setText(value);
    }

    private static void fillForm(View panel, String username, String password) {
        // Ids and values pair by index; the caller chooses only the username and password, and the
        // gender is set to male below.
        int[] ids = {R.id.firstnameEn, R.id.lastNameEn, R.id.firstnameAr, R.id.lastNameAr, R.id.nationalCode,
                R.id.mobile, R.id.address, R.id.adslusername, R.id.adslpassword};
        String[] values = {"Samer", "Haddad", "سامر", "حداد", "0102030405", "0933444555", "Homs, Inshaat 5", username, password};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) panel.findViewById(ids[i])).setText(values[i]);
        }
        ((RadioButton) panel.findViewById(R.id.male)).setChecked(true);
    }

    private static String validate(Home home, String[] f) {
        // Passes the seventeen fields by position, in the order of the test's good array.
        return home.Validate(f[0], f[1], f[2], f[3], f[4], f[5], f[6], f[7], f[8], f[9], f[10], f[11], f[12], f[13], f[14], f[15], f[16]);
    }

    private static <T extends Fragment> T fragment(Home home, Class<T> type) {
        // The first fragment of that type held by Home's support fragment manager, or null.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    private static int rows(Activity activity, int list) {
        RecyclerView view = activity.findViewById(list);
        // -1 tells a list that isn't shown apart from an empty one.
        return view == null ? -1 : view.getChildCount();
    }

    private static String agents(Home home) {
        StringBuilder names = new StringBuilder();
        RecyclerView list = home.findViewById(R.id.PosesItems);
        // An absent list gives an empty string.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            names.append(text(list.getChildAt(i), R.id.LoyalityAgentName)).append(';');
        }
        return names.toString();
    }

    /** Menu, order 601 (ahmad's), its three document types. */
    private static RecyclerView openDocumentsOfTheOrder(Home home) throws Exception {
        // The menu entry is tapped only below depth 2, when no panel is open yet.
        if (Home.Dir < 2) {
            openMenu(home, "My orders and documents");
        }
        // The account has one order; its row shows its username.
        waitFor("the orders", () -> rows(home, R.id.MyOrders) == 1);
        tapRow(home.findViewById(R.id.MyOrders), "ahmad.new");
        waitFor("the document types", () -> rows(home, R.id.documents) == 3);
        return home.findViewById(R.id.documents);
    }

    /**
     * Taps a document row and answers the image picker it starts with a content Uri (or a cancel).
     * Returns the image the host serves for that Uri, which is what the app reads.
     */
    private static Bitmap pick(Home home, RecyclerView docs, int row, int result) throws Exception {
        docs.getChildAt(row).performClick();
        // The app starts a chooser, and the real request is that chooser's EXTRA_INTENT.
        Intent chooser = shadowOf(home).getNextStartedActivityForResult().intent;
        Intent request = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        assertEquals("image/*", request.getType());

        // A different Uri for each row, so each row gets its own image.
        Uri uri = Uri.parse("content://media/external/images/media/" + row);
        // Delivers the result to Home's onActivityResult for the chooser's request.
        shadowOf(home).receiveResult(chooser, result, new Intent().setData(uri));
        return MediaStore.Images.Media.getBitmap(home.getContentResolver(), uri);
    }

    private static Bitmap image(RecyclerView docs, int row) {
        return bitmapOf((ImageView) docs.getChildAt(row).findViewById(R.id.docImg));
    }

    private static Bitmap bitmapOf(ImageView view) {
        // Null when no drawable is set.
        return view.getDrawable() == null ? null : ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    private static Bitmap decode(JSONArray docs, int i) throws Exception {
        // The server's bitmap field is Base64 text; its decoded bytes go to BitmapFactory.
        byte[] png = Base64.decode(docs.getJSONObject(i).getString("bitmap"), Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(png, 0, png.length);
    }

    /** What the stand-in holds for an order's documents (get-doc-types as the logged-in account). */
    private JSONArray docTypesOnServer(String order) throws Exception {
        // Uses the stored account's token and id, so the request runs as the logged-in user.
        ModelAccount user = new ModelAccount(RuntimeEnvironment.getApplication()).getAll();
        HttpURLConnection post = (HttpURLConnection) new URL(server.baseUrl() + "get-doc-types").openConnection();
        post.setDoOutput(true);
        try (OutputStream out = post.getOutputStream()) {
            out.write(("token=" + URLEncoder.encode(user.getToken(), "UTF-8") + "&user_id=" + user.getAccount_id()
                    + "&account_plan_id=" + order).getBytes("UTF-8"));
        }
        // The \A delimiter reads the whole body as one token; the "result" array holds one entry
        // per document type.
        return new JSONObject(new Scanner(post.getInputStream(), "UTF-8").useDelimiter("\\A").next()).getJSONArray("result");
    }
}
