/*
 * Helps the ad module choose, build and route ads: it finds the ad matched to a booth code in a
 * router response, creates the banner or image view for that code, and turns click data into the
 * URLs the app's scheme service opens. executeClickAction is the main click path: it first tries a
 * wrapped deeplink built by getDeepLinkUrl and, when that attempt reports failure, falls back to
 * the landing page from getSchemeUrl. The view factories and the *WithData variants share one
 * lookup of booth codes, compared case-insensitively, and unknown codes yield null. All methods
 * are static, and every outside call goes through ServiceManager.
 */
package com.ixrovo.advertmodule.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrovo.advertmodule.newData.banner.AdsBannerView;
import com.ixrovo.advertmodule.newData.banner.HealthHomeMidMarketView;
import com.ixrovo.advertmodule.newData.banner.HealthHomeMiddleView;
import com.ixrovo.advertmodule.newData.banner.HealthHomeTopView;
import com.ixrovo.advertmodule.newData.banner.HealthHomeTopView2;
import com.ixrovo.advertmodule.newData.banner.LSCarouselView;
import com.ixrovo.advertmodule.newData.banner.LSMediaPlayView;
import com.ixrovo.advertmodule.newData.banner.MainHealthTopBarView;
import com.ixrovo.advertmodule.newData.banner.MainMedicalTopBarView;
import com.ixrovo.advertmodule.newData.banner.MedicalTopNormalView;
import com.ixrovo.advertmodule.newData.banner.MedicalTopNormalView2;
import com.ixrovo.advertmodule.newData.banner.MedicalTopVipView;
import com.ixrovo.advertmodule.newData.banner.MedicalTopVipView2;
import com.ixrovo.advertmodule.newData.banner.PeriodCalendarView;
import com.ixrovo.advertmodule.newData.banner.SearchTopView;
import com.ixrovo.advertmodule.newData.image.AdCommonImageView;
import com.ixrovo.advertmodule.newData.image.AdsImageView;
import com.ixrovo.advertmodule.newData.image.BottomWaterFallFlowAdInnerView;
import com.ixrovo.advertmodule.newData.image.HealthCenterLeftAdInnerView;
import com.ixrovo.advertmodule.newData.image.HealthCenterRightAdInnerView;
import com.ixrovo.advertmodule.newData.image.HealthHomeFloatMoneyView;
import com.ixrovo.advertmodule.newData.image.HealthHomeMallView;
import com.ixrovo.advertmodule.newData.image.HealthManagerItemView;
import com.ixrovo.advertmodule.newData.image.JigSeeDoctorAdInnerView;
import com.ixrovo.advertmodule.newData.image.LiveShowFloatView;
import com.ixrovo.advertmodule.newData.image.LiveShowRecommendView;
import com.ixrovo.advertmodule.newData.image.MedicalHomeFloatMoneyView;
import com.ixrovo.advertmodule.newData.image.PeriodMallView;
import com.ixrovo.advertmodule.newData.image.PeriodPopView;
import com.ixrovo.advertmodule.newData.image.SearchDrugView;
import com.ixrovo.advertmodule.newData.image.SplashPopView;
import com.ixrovo.advertmodule.newData.image.TreasurePopView;
import com.ixrovo.advertmodule.newData.image.VideoInfoAdInnerView;
import com.ixrovo.advertmodule.newData.image.bottomInfoflow.HomeBottomBoutiqueAdInnerView;
import com.ixrovo.advertmodule.newData.image.bottomInfoflow.HomeBottomCourseAdInnerView;
import com.ixrovo.advertmodule.newData.image.bottomInfoflow.HomeBottomEvaluatingAdInnerView;
import com.ixrovo.advertmodule.newData.image.bottomInfoflow.HomeBottomHeadlineAdInnerView;
import com.ixrovo.advertmodule.newData.image.bottomInfoflow.HomeBottomSubjectAdInnerView;
import com.ixrovo.advertmodule.newData.image.bottomInfoflow.HomeBottomSubjectTitleAdInnerView;
import com.ixrovo.advertmodule.newData.image.bottomInfoflow.HomeBottomTopicAdInnerView;
import com.ixrovo.advertmodule.newData.model.ADNewModel;
import com.ixrovo.advertmodule.util.startup.StartupAdsItemView;
import com.ixrovo.healthmodulebridge.ServiceManager;
import com.ixrovo.healthmodulebridge.pajkinterface.SchemeExecutor;
import framework.internal.logging.base.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.json.JSONObject;

public class ADUtils {

    private static int ScreenHeight;
    private static int ScreenWidth;

    /**
     * Writes an info log under the module's fixed tag; null or empty messages are dropped, so
     * callers need no null check.
     */
    public static void adLog(String message) {
        if (!TextUtils.isEmpty(message)) {
            Logger.info("morgan ad", message);
        }
    }

    /**
     * Error-level counterpart of adLog, with the same tag and the same rule of skipping null or
     * empty text.
     */
    public static void adLogError(String error) {
        if (!TextUtils.isEmpty(error)) {
            Logger.error("morgan ad", error);
        }
    }

    /**
     * Returns the booth's matched ad only when it is usable: a non-empty code, a response, a match
     * from filterADData, a non-empty creatives list, and a non-null first creative. Any failed
     * check gives null, so a non-null result always has creatives.get(0) ready.
     */
    public static ADNewModel.Api_ADROUTER_AdMatched checkValid(String code, ADNewModel.Api_ADROUTER_AdAppResponse adResponse) {
        if (TextUtils.isEmpty(code)) {
            return null;
        }

        if (adResponse == null) {
            return null;
        }

        // The booth lookup is case-insensitive and returns the first match, so duplicate booths
        // after the first are ignored.
        ADNewModel.Api_ADROUTER_AdMatched mData = filterADData(code, adResponse);
        if (mData == null) {
            return null;
        }

        if ((mData.creatives == null) || (mData.creatives.size() <= 0)) {
            return null;
        }

        //  外部调用此方法至少是依赖于获取第一个元素值
        if (mData.creatives.get(0) == null) {
            return null;
        }

        return mData;
    }

    /**
     * 执行广告位点击方法: 有deeplink时先尝试打开deeplink, 失败或没有deeplink时执行传统的scheme方法
     *
     * @param newEventModel
     */
    public static void executeClickAction(final ADNewModel.NewEventModel newEventModel) {
        // With no landing page nothing happens, even when a deeplink is present, because the
        // landing page is also the fallback target.
        if ((null == newEventModel) || TextUtils.isEmpty(newEventModel.landingPage)) {
            return;
        }

        //  当前put进来的deeplink不做校验,只是做了字段截取拼到新链接中
        if (!TextUtils.isEmpty(newEventModel.deeplink)) {
            // Wraps the deeplink without the landing page; a non-empty result means the deeplink
            // was present and encoding succeeded.
            String deeplinkUrl = ADUtils.getDeepLinkUrl(newEventModel, false);
            if (!TextUtils.isEmpty(deeplinkUrl)) {
                // The deeplink goes through the scheme service together with a callback, and the
                // landing page is opened only from inside that callback, so the fallback waits for
                // the deeplink's outcome.
                ServiceManager.get().getSchemeService().operateScheme(newEventModel.ctx, new SchemeExecutor() {
                    @Override
                    public void pajkCallBackMessage(String action, JSONObject params, int integer) {
                        try {
                            if (params != null) {
                                // A "code" of "0" (any case) counts as success and stops here;
                                // null params, a missing code or any other value falls through to
                                // the landing page.
                                if ((!params.isNull("code")) && params.getString("code").equalsIgnoreCase("0")) {
                                    return;
                                }
                            }

                            // Fallback when the deeplink did not open: the landing page, with any
                            // click-coordinate macros filled in, goes to the same scheme service.
                            String realSchemeUrl = ADUtils.getSchemeUrl(newEventModel);
                            ServiceManager.get().getSchemeService().operateScheme(newEventModel.ctx, realSchemeUrl);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, deeplinkUrl);

                // Returning here keeps the landing page from opening at once alongside the
                // deeplink; it opens only through the callback.
                return;
            }
        }

        // Reached when there is no deeplink or it could not be wrapped, so the landing page is
        // opened directly.
        String realSchemeUrl = ADUtils.getSchemeUrl(newEventModel);
        ServiceManager.get().getSchemeService().operateScheme(newEventModel.ctx, realSchemeUrl);
    }

    /**
     * Scans adResponse in order and returns the first entry whose booth code equals boothCode
     * ignoring case (for example "mp001" matches "MP001"). Null entries, entries without a booth
     * and empty booth codes are skipped; no match, an empty code or an empty list gives null.
     */
    public static ADNewModel.Api_ADROUTER_AdMatched filterADData(String boothCode, ADNewModel.Api_ADROUTER_AdAppResponse adResponse) {
        if (TextUtils.isEmpty(boothCode) || adResponse == null || adResponse.adResponse == null || adResponse.adResponse.size() <= 0) {
            return null;
        }
        for (ADNewModel.Api_ADROUTER_AdMatched data : adResponse.adResponse) {
            if (data != null) {
                if (data.booth != null) {
                    if (!TextUtils.isEmpty(data.booth.code)) {
                        if (data.booth.code.equalsIgnoreCase(boothCode)) {
                            return data;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Gives null for a null context instead of building the view.
     */
    public static AdCommonImageView getAdCommonImageView(Context context) {
        if (context == null) {
            return null;
        }
        return new AdCommonImageView(context);
    }

    /**
     * Maps a booth code, ignoring case, to a new banner view of its layout; a null context, an
     * empty code or a code not listed gives null.
     */
    public static AdsBannerView getBannerView(Context ctx, String code) {
        if (ctx == null) {
            return null;
        }
        if (TextUtils.isEmpty(code)) {
            return null;
        }

        // Each branch builds a fresh view on every call; nothing is cached, so adding a booth
        // means adding one more branch here.
        if (code.equalsIgnoreCase("MP025")) {
            return new HealthHomeMidMarketView(ctx);
        } else if (code.equalsIgnoreCase("MP001")) {
            return new HealthHomeMiddleView(ctx);
        }else if (code.equalsIgnoreCase("MP003")){
            return new HealthHomeTopView(ctx);
        }else if (code.equalsIgnoreCase("MP009")) {
            return new HealthHomeTopView2(ctx);
        } else if (code.equalsIgnoreCase("LV002")) {
            return new LSMediaPlayView(ctx);
        } else if (code.equalsIgnoreCase("MP004")) {
            return new MedicalTopNormalView(ctx);
        } else if (code.equalsIgnoreCase("MP011")) {
            return new MedicalTopNormalView2(ctx);
        } else if (code.equalsIgnoreCase("MP005")) {
            return new MedicalTopVipView(ctx);
        } else if (code.equalsIgnoreCase("MP012")) {
            return new MedicalTopVipView2(ctx);
        } else if (code.equalsIgnoreCase("JQ001")) {
            return new PeriodCalendarView(ctx);
        } else if (code.equalsIgnoreCase("SE001")) {
            return new SearchTopView(ctx);
        } else if (code.equalsIgnoreCase("LV021")) {
            return new LSCarouselView(ctx);
        } else if (code.equalsIgnoreCase("MP032")) {
            return new MainHealthTopBarView(ctx);
        } else if (code.equalsIgnoreCase("MP033")) {
            return new MainMedicalTopBarView(ctx);
        }
        return null;
    }

    /**
     * Builds the banner for code and, when the response has a non-null first entry, binds that
     * entry to it; the entry is taken by position, not matched against code.
     */
    public static AdsBannerView getBannerViewWithData(Context ctx, String code, ADNewModel.Api_ADROUTER_AdAppResponse response) {
        AdsBannerView bannerView = getBannerView(ctx, code);
        if ((bannerView != null) && response != null) {
            // A missing, empty or null-headed list leaves the view without data but still returns
            // it, so callers may get an unbound view.
            if ((response.adResponse != null) && (response.adResponse.size() > 0) && (response.adResponse.get(0) != null)) {
                bannerView.setADData(response.adResponse.get(0), true);
            }
        }
        return bannerView;
    }

    /**
     * Walks up the parent chain recursively and returns the nearest RecyclerView ancestor; the
     * view itself is not checked. The walk ends with null at a null parent or at a parent that is
     * not a View, as at the window root.
     */
    public static RecyclerView getChildRecyclerViewParent(View targetView) {
        if (targetView == null) {
            return null;
        }
        ViewParent viewPare = targetView.getParent();

        if (viewPare == null) {
            return null;
        }

        // The first RecyclerView found wins, so in nested lists the innermost one is returned.
        if (viewPare instanceof RecyclerView) {
            return (RecyclerView) viewPare;
        } else if (viewPare instanceof View) {
            return getChildRecyclerViewParent((View) viewPare);
        }

        return null;
    }


    public static String getDeepLinkUrl(ADNewModel.NewEventModel eventModel, boolean patchDeepLink) {
        String realDeepLink;
        if ((eventModel == null) || TextUtils.isEmpty(eventModel.deeplink)) {
            return "";
        }

        // Values are joined into the JSON text as they are; the patched form puts a space after
        // the comma, unlike the creative overload.
        if(!patchDeepLink) {
            realDeepLink = "{\"scheme\":\"" + eventModel.deeplink + "\"}";
        }else {
            realDeepLink = "{\"scheme\":\"" + eventModel.deeplink
                    + "\", \"landingpage\":\"" + eventModel.landingPage + "\"}";
        }

        try {
            // UTF-8 encoding turns braces, quotes, colons and slashes into %XX codes so the JSON
            // survives as one query value.
            return "pajk://global_open_app?content=" + URLEncoder.encode(realDeepLink, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // An empty string, not null, signals that no link could be built, which is what
        // executeClickAction tests with TextUtils.isEmpty.
        return "";
    }

    /**
     * Same case-insensitive booth lookup as getBannerView, but for image-type ads; a null context,
     * an empty code or a code not listed gives null.
     */
    public static AdsImageView getImageView(Context ctx, String code) {
        if (ctx == null) {
            return null;
        }
        if (TextUtils.isEmpty(code)) {
            return null;
        }
        // Branch order does not matter, since each code appears once; the codes are not in numeric
        // order.
        if (code.equalsIgnoreCase("MP007")) {
            return new HealthHomeFloatMoneyView(ctx);
        } else if (code.equalsIgnoreCase("MP008")) {
            return new HealthHomeMallView(ctx);
        } else if (code.equalsIgnoreCase("LV020")) {
            return new LiveShowFloatView(ctx);
        } else if (code.equalsIgnoreCase("LV003")) {
            return new LiveShowRecommendView(ctx);
        } else if (code.equalsIgnoreCase("JQ002")) {
            return new PeriodMallView(ctx);
        } else if (code.equalsIgnoreCase("JQ003")) {
            return new PeriodPopView(ctx);
        } else if (code.equalsIgnoreCase("SP001")) {
            return new SplashPopView(ctx);
        } else if (code.equalsIgnoreCase("SP002")) {
            return new StartupAdsItemView(ctx);
        } else if (code.equalsIgnoreCase("WR012")) {
            return new TreasurePopView(ctx);
        } else if (code.equalsIgnoreCase("SE010")) {
            return new SearchDrugView(ctx);
        } else if (code.equalsIgnoreCase("MP013")) {
            return new HomeBottomHeadlineAdInnerView(ctx);
        } else if(code.equalsIgnoreCase("MP014")){
            return new MedicalHomeFloatMoneyView(ctx);
        }else if(code.equalsIgnoreCase("MP018")){
            return new HomeBottomTopicAdInnerView(ctx);
        }else if(code.equalsIgnoreCase("MP020")){
            return new HomeBottomSubjectAdInnerView(ctx);
        }else if(code.equalsIgnoreCase("MP019")){
            return new HomeBottomSubjectTitleAdInnerView(ctx);
        }else if(code.equalsIgnoreCase("MP021")){
            return new HomeBottomBoutiqueAdInnerView(ctx);
        }else if(code.equalsIgnoreCase("MP023")){
            return new HomeBottomCourseAdInnerView(ctx);
        }else if(code.equalsIgnoreCase("MP022")){
            return new HomeBottomEvaluatingAdInnerView(ctx);
        }else if(code.equalsIgnoreCase("MP024")){
            return new HealthManagerItemView(ctx);
        }else if(code.equalsIgnoreCase("TT074")){
            return new VideoInfoAdInnerView(ctx);
        }else if(code.equalsIgnoreCase("MP028")){
            return new JigSeeDoctorAdInnerView(ctx);
        }else if(code.equalsIgnoreCase("MP041")){
            return new HealthCenterLeftAdInnerView(ctx);
        }else if(code.equalsIgnoreCase("MP042")){
            return new HealthCenterRightAdInnerView(ctx);
        }else if(code.equalsIgnoreCase("MP031")){
            return new BottomWaterFallFlowAdInnerView(ctx);
        }

        return null;
    }

    /**
     * Image-view counterpart of getBannerViewWithData: binds the response's first non-null entry
     * by position and returns the view even when nothing was bound.
     */
    public static AdsImageView getImageViewWithData(Context ctx, String code, ADNewModel.Api_ADROUTER_AdAppResponse response) {
        AdsImageView imageView = getImageView(ctx, code);
        if ((imageView != null) && response != null) {
            if ((response.adResponse != null) && (response.adResponse.size() > 0) && (response.adResponse.get(0) != null)) {
                imageView.setADData(response.adResponse.get(0), true);
            }
        }
        return imageView;
    }

    /**
     * Reads the price as a number of hundredths and returns it divided by 100 as Double text:
     * "1999" gives "19.99" and "100" gives "1.0". Empty or non-numeric input gives an empty
     * string.
     */
    public static String getMallPriceString(String priceSrc) {
        String price = "";
        if (!TextUtils.isEmpty(priceSrc)) {
            try {
                // Appending the double to "" uses Double's own string form, so whole values keep a
                // trailing ".0" and very large values may come out in exponent notation.
                price += Double.valueOf(priceSrc) / 100;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return price;
    }

    /**
     * Returns the landing page to open on click, or null when it is empty. For the one vendor
     * tested below, the four click-coordinate macros are replaced first.
     */
    public static String getSchemeUrl(ADNewModel.NewEventModel eventModel) {
        if ((eventModel == null) || TextUtils.isEmpty(eventModel.landingPage)) {
            return null;
        }

        //  对于vendor为20002的渠道,需要对landingPage中的点击坐标宏进行替换
        if ((eventModel.dspMonitor != null) && (eventModel.dspMonitor.vendor == 20002)) {
            String realSchemeUrl = eventModel.landingPage;
            // Each macro becomes the string form of the matching touch coordinate; replace covers
            // every occurrence, and a page without the macros comes back unchanged.
            realSchemeUrl = realSchemeUrl.replace("_PAJKDX_", eventModel.downX + "");
            realSchemeUrl = realSchemeUrl.replace("_PAJKDY_", eventModel.downY + "");
            realSchemeUrl = realSchemeUrl.replace("_PAJKUX_", eventModel.upX + "");
            realSchemeUrl = realSchemeUrl.replace("_PAJKUY_", eventModel.upY + "");
            ADUtils.adLog("scheme url: " + realSchemeUrl);
            return realSchemeUrl;
        }
        return eventModel.landingPage;
    }

    /**
     * True only when the creative has a first material with a non-empty url and the creative's
     * type is 16; later materials are never checked.
     */
    public static boolean isGifImage(ADNewModel.Api_ADROUTER_Creative creative) {
        if (creative == null) {
            return false;
        }

        if (creative.materials == null) {
            return false;
        }

        if (creative.materials.size() <= 0) {
            return false;
        }

        ADNewModel.Api_ADROUTER_Material data = creative.materials.get(0);
        if (data == null) {
            return false;
        }

        if (TextUtils.isEmpty(data.url)) {
            return false;
        }

        // The type test comes last, so a type-16 creative without a usable first material still
        // returns false.
        if (creative.type == 16) {
            return true;
        }

        return false;
    }

    /**
     * Hands the visibility test to the auto-exposure service, passing true as its third argument;
     * the result depends wholly on that service.
     */
    public static boolean isViewOnScreenRange(View targetView, View parentView) {
        return ServiceManager.get().getAutoExposureService().isChildInParentRange(targetView, parentView, true);
    }

    /**
     * Creative-based twin of the event-model getDeepLinkUrl: the same JSON wrapping and URL
     * encoding, but without a space after the comma in the patched form, so the two overloads give
     * slightly different content for the same input.
     */
    public static String getDeepLinkUrl(ADNewModel.Api_ADROUTER_Creative creative,boolean patchDeepLink) {
        String realDeepLink;
        if ((creative == null) || TextUtils.isEmpty(creative.deeplink)) {
            return "";
        }

        // Without patching only the deeplink goes in; with patching the landing page is added even
        // when it is null, giving the text "null".
        if(!patchDeepLink) {
             realDeepLink = "{\"scheme\":\"" + creative.deeplink + "\"}";
        }else {
             realDeepLink = "{\"scheme\":\"" + creative.deeplink
                    + "\",\"landingpage\":\"" + creative.landingPage + "\"}";
        }

        try {
            // An encoding failure is only printed and falls through to the empty string below.
            return "pajk://global_open_app?content=" + URLEncoder.encode(realDeepLink, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return "";
    }

}
