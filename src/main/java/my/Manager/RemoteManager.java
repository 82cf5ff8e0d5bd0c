/*
 * Loads remote ad-control settings as JSON over HTTP, keeps them in one shared code-to-value
 * dictionary, and copies selected entries into the static fields of RemoteConstants. handleJson
 * drives the flow: it fetches a first document, merges its "adControl" entries through handleJson2
 * and GetJson, then runs init. If the first half of the "switch" value is 0, it fetches a second
 * document, merges it into the same dictionary and runs init again. Values are strings such as
 * "1+30", and the getcodeValue helpers read either the part before or the part after the '+'.
 */
package my.Manager;

import android.util.Log;

import my.Json.AdControl;
import my.Json.HttpURLConnectionUtil;
import my.Json.JsonTest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RemoteManager {
    private static final String TAG = RemoteManager.class.getSimpleName();
    /**
     * Every raw response is handed to this object in handleJson2 before GetJson parses it.
     */
    JsonTest jsonTest = new JsonTest();



    public static RemoteManager _instance;

    /**
     * Lazy singleton: the first call creates the instance and every later call returns that same
     * object.
     */
    public static RemoteManager getInstance() {
        if (_instance == null) _instance = new RemoteManager();
        return _instance;
    }


    /**
     * Maps each adControl "code" to its "value". GetJson fills it and the getcodeValue methods
     * read it. Nothing here clears it, so a later response only adds keys or overwrites keys that
     * repeat.
     */
    public JSONObject codeValueDictionary = new JSONObject();
    /**
     * Holds the last response that parsed as JSON. If parsing fails it keeps the previous one.
     */
    public JSONObject jsonObject = null;

    public RemoteManager() {

    }

    /**
     * Call this only after GetJson has filled the dictionary. A key that is not there makes get
     * throw JSONException, which the helpers catch and log, so that constant becomes 0.
     */
    public void init() {
        Log.d(TAG, "init: ");

        // On/off style flags take the part before the '+', so "1+30" gives 1.
        RemoteConstants.closeAlertUserAgreement = getcodeValue0("closeAlertUserAgreement");
        RemoteConstants.showLogin = getcodeValue0("showLogin");
        RemoteConstants.showCompanyInfo = getcodeValue0("showCompanyInfo");

        RemoteConstants.showbanner = getcodeValue0("showbanner");
        RemoteConstants.showbanner2 = getcodeValue0("showbanner2");
        RemoteConstants.showbanner3 = getcodeValue0("showbanner3");

        RemoteConstants.showYuans = getcodeValue0("showYuans");

        RemoteConstants.showYuansSmall = getcodeValue0("showYuansSmall");

        RemoteConstants.showYuansMiddle = getcodeValue0("showYuansMiddle");

        RemoteConstants.showYuansBig = getcodeValue0("showYuansBig");

        RemoteConstants.showYuansPermanent = getcodeValue0("showYuansPermanent");

        RemoteConstants.showYuansCommon = getcodeValue0("showYuansCommon");

        RemoteConstants.showYuansTransparent = getcodeValue0("showYuansTransparent");

        RemoteConstants.showToast = getcodeValue0("showToast");

        RemoteConstants.showInterstitilaAd = getcodeValue0("showInterstitilaAd");

        // Numeric settings such as alphas, intervals and delays take the part after the '+', so
        // "1+30" gives 30.
        RemoteConstants.Alphabanner1 = getcodeValue1("Alphabanner1");
        RemoteConstants.Alphabanner2 = getcodeValue1("Alphabanner2");
        RemoteConstants.Alphabanner3 = getcodeValue1("Alphabanner3");

        RemoteConstants.AlphatemplateAdCommon = getcodeValue1("AlphatemplateAdCommon");

        RemoteConstants.AlphatemplateAdPermanent = getcodeValue1("AlphatemplateAdPermanent");

        RemoteConstants.AlphatemplateAdTransparent = getcodeValue1("AlphatemplateAdTransparent");

        RemoteConstants.topbanner1 = getcodeValue1("topbanner1");
        RemoteConstants.topbanner2 = getcodeValue1("topbanner2");
        RemoteConstants.bannerWidth = getcodeValue1("bannerWidth");

        RemoteConstants.bannerleftMargin = getcodeValue1("bannerleftMargin");

        RemoteConstants.topbanner3 = getcodeValue1("topbanner3");
        RemoteConstants.bannerWidth3 = getcodeValue1("bannerWidth3");

        RemoteConstants.bannerleftMargin3 = getcodeValue1("bannerleftMargin3");

        RemoteConstants.reloadAndShowbanner = getcodeValue1("reloadAndShowbanner");

        RemoteConstants.reloadAndShowtemplateAd = getcodeValue1("reloadAndShowtemplateAd");

        RemoteConstants.showbannerInterval = getcodeValue1("showbannerInterval");

        RemoteConstants.showbannerInterval2 = getcodeValue1("showbannerInterval2");

        RemoteConstants.showtemplateAdInterval = getcodeValue1("showtemplateAdInterval");

        RemoteConstants.showIntersInterval = getcodeValue1("showIntersInterval");

        RemoteConstants.reloadIntersErrorInterval = getcodeValue1("reloadIntersErrorInterval");

        RemoteConstants.firstShowAdTimeBanner1 = getcodeValue1("firstShowAdTimeBanner1");

        RemoteConstants.firstShowAdTimeBanner2 = getcodeValue1("firstShowAdTimeBanner2");

        RemoteConstants.firstShowAdTimeBanner3 = getcodeValue1("firstShowAdTimeBanner3");

        RemoteConstants.firstShowAdYuans = getcodeValue1("firstShowAdYuans");

        RemoteConstants.firstShowAdInters = getcodeValue1("firstShowAdInters");

        RemoteConstants.firstShowAdYuansCommon = getcodeValue1("firstShowAdYuansCommon");

        RemoteConstants.IntersHalfImg = getcodeValue1("IntersHalfImg");

        RemoteConstants.IntersHalfVideo = getcodeValue1("IntersHalfVideo");

        RemoteConstants.IntershalfImgVideo = getcodeValue1("IntershalfImgVideo");

        RemoteConstants.IntersAllVideo = getcodeValue1("IntersAllVideo");


        RemoteConstants.bannerInterval = getcodeValue1("bannerInterval");

        RemoteConstants.NativeAdwuchugailv = getcodeValue1("NativeAdwuchugailv");
        RemoteConstants.NativeAdInterval = getcodeValue1("NativeAdInterval");

        RemoteConstants.templatewuchugailv = getcodeValue1("templatewuchugailv");
    }


    /**
     * Returns the whole stored string, for example "1+30", or null if the key is missing.
     */
    public String getcodeValue(String codeKey) {
        String temp = null;
        try {
            temp = (String) codeValueDictionary.get(codeKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return temp;
    }

    public int getcodeValue0(String codeKey) {
        int temp = 0;
        try {
            String tempStr = (String) codeValueDictionary.get(codeKey);
            // The pattern [+] matches a literal plus sign. A bare "+" would be a dangling
            // quantifier and would not compile as a regex.
            String[] tempArray = tempStr.split("[+]");
            // A value with no '+' still gives one element, so "5" reads as 5 here.
            temp = Integer.parseInt(tempArray[0]);
        } catch (JSONException e) {
            Log.d(TAG, "getcodeValue0Error: " + codeKey);
            e.printStackTrace();
        }
        return temp;
    }

    /**
     * Expects values shaped "a+b" with a numeric b. Only a missing key (JSONException) falls back
     * to 0, and other exceptions reach the caller.
     */
    public int getcodeValue1(String codeKey) {
        int temp = 0;
        try {
            String tempStr = (String) codeValueDictionary.get(codeKey);
            String[] tempArray = tempStr.split("[+]");
            temp = Integer.parseInt(tempArray[1]);

        } catch (JSONException e) {
            Log.d(TAG, "getcodeValue1Error:" + codeKey);
            e.printStackTrace();
        }

        return temp;
    }


    /**
     * Treats the second half of the value as a percent chance. Returns true when a random number
     * from 0 to 99 is at most that value. With "x+30", the draws 0 to 30 pass, which is 31 out of
     * 100.
     */
    public boolean getcodeValue1Random(String keyName) {

        int temp = getcodeValue1(keyName);

        // Math.random() is below 1.0, so the cast truncates to a whole number from 0 to 99.
        int ran = (int) (Math.random() * 100.0);

        Log.d(TAG, "getcodeValue1Random keyName: " + keyName + "  ran: " + ran + "  temp: " + temp);

        return !(ran > temp);
    }


    public void handleJson() {

        // The request address is whatever ResManager returns for this key.
        String url = ResManager.getInstance().getValue("2131623940");

        // The callback does three things in order: merge the response, copy the constants, then
        // read "switch". init must run after handleJson2, or it would still see the old
        // dictionary.
        HttpURLConnectionUtil.doGet(url, response -> {
            Log.d(TAG, "MMAd handleJson: success callback11:: " + response);
            handleJson2(response);
            init();

            // The first half of the "switch" value decides the next step. A missing "switch" key
            // also gives 0, which triggers the second fetch.
            int iswitch = getcodeValue0("switch");
            Log.d(TAG, "iswitch: " + iswitch);
            if (iswitch == 0) {

                String baseUrl = ResManager.getInstance().getValue("2131623939");

                // The second response is merged over the first, so any code it repeats replaces
                // the first value before init runs again.
                HttpURLConnectionUtil.doGet(baseUrl, response22 -> {
                    Log.d(TAG, "MMAd handleJson: success callback22:: " + response22);
                    handleJson2(response22);
                    init();
                });
            }
        });
    }


    public void handleJson2(String response) {
        jsonTest.test3(response);
        GetJson(response);
    }

    /**
     * Parses the response and puts every entry of its "adControl" array into codeValueDictionary.
     * Each entry needs string-readable "code" and "value" fields. If an entry fails, the catch
     * ends the loop, and the entries stored before it stay in the dictionary.
     */
    public void GetJson(String response) {

        try {
            jsonObject = new JSONObject(response);
            JSONArray adControlArray = jsonObject.getJSONArray("adControl");
            Log.d(TAG, "GetJson11: ");
            for (int i = 0; i < adControlArray.length(); i++) {
                JSONObject adControlJsonObject = adControlArray.getJSONObject(i);
                String adControlStr = adControlJsonObject.toString();
                // Each entry is serialised and parsed again into its own JSONObject before its
                // fields are read.
                JSONObject adControlJson = new JSONObject(adControlStr);
                AdControl mAdControl = new AdControl(adControlJson.getString("code"), adControlJson.getString("value"));
                // put replaces any earlier value for the same code, so the last duplicate in the
                // array wins.
                codeValueDictionary.put(mAdControl.getCode(), mAdControl.getValue());
            }

            Log.d(TAG, "GetJson22: ");

            Log.d(TAG, "GetJson: " + codeValueDictionary.get("1"));
            Log.d(TAG, "GetJson: " + codeValueDictionary.length());

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
