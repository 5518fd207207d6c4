/*
 * Shows a document page inside the smtt SDK WebView and controls it through JavaScript. The host
 * calls loadDpFramework with a page URL. Later page changes, animation steps, drawing data,
 * background colour and metadata each become a javascript: call on a page function, run through
 * evaluateJs. The page answers through the @JavascriptInterface methods registered under the name
 * "android". Most replies are logged, sent to DocReport and posted to the DocViewEventListener as
 * DocView.DocEvent values, and page-level load results also reach the DocLoadCallback. The last
 * page and animation instructions are kept so recover can replay them after the page reports it
 * has loaded. The page JSON also carries the image size, which, with the parent size and
 * ScaleType, sets scaleX/scaleY and the measured size.
 */
package com.bokecc.doc.docsdk.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;

import com.bokecc.doc.docsdk.BaseDocCallback;
import com.bokecc.doc.docsdk.core.DocLoadCallback;
import com.bokecc.doc.docsdk.core.DocViewEventListener;
import com.bokecc.doc.docsdk.core.IDocWebView;
import com.bokecc.doc.docsdk.util.DocLog;
import com.bokecc.doc.docsdk.util.DocReport;
import com.bokecc.doc.docsdk.util.ThreadCheck;
import com.bokecc.sdk.mobile.live.doc.ScaleType;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.lang.ref.WeakReference;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Implements IDocWebView on the smtt WebView; one instance is the view, the JavaScript bridge
 * object and the owner of the load timeout, and release ends its use.
 */
public class X5DocWebView extends WebView implements IDocWebView {

    private static final String TAG = "X5DocWebView";

    /**
     * Colour text inserted into the CSS sent by setBackgroundColor; dpLoadCompleteCallback sends
     * it again after each page load.
     */
    private String backgroundColor = "#ffffff";

    /**
     * When false, onInterceptTouchEvent claims every event and onTouchEvent declines it, so the
     * page does not scroll and touches go back to the parent.
     */
    private boolean scrollable = true;

    /**
     * Picks the branch in handleScaleTypeChange and onMeasure; only FIT_XY and CROP_CENTER change
     * the scale or size, and any other value resets the scale to 1.
     */
    private ScaleType mCurrentScaleType = ScaleType.CENTER_INSIDE;

    /**
     * 父布局宽度
     */
    private int parentWidth;

    /**
     * 父布局高度
     */
    private int parentHeight;

    /**
     * 图片宽度
     */
    private int imageWidth;

    /**
     * 图片高度
     */
    private int imageHeight;

    /**
     * Receives page-level load events: init success on the first finished load, init timeout, and
     * the DP load success or failure that the page reports.
     */
    private DocLoadCallback initEvent;

    /**
     * Scratch buffer shared by the posted runnables; each one clears it before building its
     * javascript: call and reads it again afterwards for logging.
     */
    private final StringBuilder sb = new StringBuilder();

    /**
     * Optional queue for post, postDelayed and timeout removal; it is null when the view comes
     * from XML, and then the view's own queue is used.
     */
    private Handler handler;

    private DocViewEventListener mDocViewListener;

    AtomicInteger dpLoadErrorCount = new AtomicInteger(0);

    /**
     * Load timeout in seconds; zero or a negative value turns off the timer that loadDpFramework
     * would arm.
     */
    private int mTimeOut;

    /**
     * Last armed timeout, kept so handleRemoveTimeOut can cancel exactly that runnable on the
     * queue it was posted to.
     */
    private TimeOutRunable timeOutRunable;

    /**
     * Set true by dpLoadCompleteCallback when the page reports it has loaded.
     */
    private AtomicBoolean isDpLoadComplete = new AtomicBoolean(false);

    /**
     * Gate for animationChange: false after each loadDpFramework and after an animation-doc load
     * error, true after dpAnimateDocLoadCompleteCallback; while false, instructions are only
     * stored.
     */
    private AtomicBoolean isAnimDocLoadComplete = new AtomicBoolean(false);

    /**
     * Last page instruction from changePage; recover and docLoadingReset replay it, and it is
     * parsed again for image size when the scale type or parent size changes.
     */
    private String currentPageJson;
    /**
     * Last animation instruction; sent again when the animation doc finishes loading, by recover,
     * and once on an animation timeout after a page change.
     */
    private String currentAnimationJson;

    /**
     * 文档是否已经做宽度适应
     */
    private boolean isDocFitWidth;

    /**
     * 当重新加载文档页时，保存已缓存绘制数据
     */
    private String reloadDrawDatas = "";

    /**
     * 翻页后置位，动画超时时据此重试动画
     */
    private AtomicBoolean isPageChange = new AtomicBoolean(false);

    /**
     * Receives the base64 part of the image that recieveClipData gets after captureWebView.
     */
    private BaseDocCallback<String, String> captureCallback;

    /**
     * The handler becomes the queue for every post in this class, and width and height seed the
     * parent size until onAttachedToWindow or changeParentRect replace them.
     */
    public X5DocWebView(Context context, Handler handler,int width,int height) {
        super(context);
        this.handler = handler;
        initializeOptions(context);
        parentWidth = width;
        parentHeight = height;
    }

    /**
     * Inflated form: there is no handler, so posts use the view's own queue, and the parent size
     * stays 0 until the view is attached.
     */
    public X5DocWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeOptions(context);
    }

    /**
     * Returns the size that covers the view while keeping the image's aspect ratio, using the
     * larger ratio. For example, an 800x600 image in a 1000x600 view gives ratios 1.25 and 1.0, so
     * r = 1.25 and the result is 1000x750. Returns null while any image or parent size is 0.
     */
    private Point calcCropSize(int viewWidth, int viewHeight) {
        if (imageWidth == 0 || imageHeight == 0 || parentWidth == 0 || parentHeight == 0) {
            return null;
        }
        float xRatio = viewWidth * 1.0f / imageWidth;
        float yRatio = viewHeight * 1.0f / imageHeight;
        float r;
        if (xRatio < yRatio) {
            r = yRatio;
        } else {
            r = xRatio;
        }
        int width = (int) (imageWidth * r);
        int height = (int) (imageHeight * r);
        return new Point(width, height);
    }

    /**
     * 解析文档尺寸并按当前缩放类型设置缩放
     */
    private String handleScaleTypeChange(String json) {
        // Null or empty JSON leaves the sizes and scale untouched and is returned as it came.
        if (TextUtils.isEmpty(json)) {
            return json;
        }
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(json);

            // The size may sit under "value" or at the top level; when both are present, the
            // top-level keys are read last and win.
            if (jsonObject.has("value")) {
                JSONObject valueObj = jsonObject.getJSONObject("value");
                if (valueObj.has("width")) {
                    imageWidth = valueObj.getInt("width");
                }
                if (valueObj.has("height")) {
                    imageHeight = valueObj.getInt("height");
                }
            }

            if (jsonObject.has("width")) {
                imageWidth = jsonObject.getInt("width");
            }
            if (jsonObject.has("height")) {
                imageHeight = jsonObject.getInt("height");
            }
        } catch (JSONException e) {
            // Malformed JSON or a non-integer size ends here. Any size read before the failure
            // stays set, and no scale is applied.
            DocLog.e(TAG, "changePage：" + e.toString());
            return json;
        }

        // FIT_XY stretches along one axis only. With parent 600x1000 and image 800x600, xRatio =
        // 0.75 and yRatio ≈ 1.67, so scaleY = 1000 / (600 × 0.75) ≈ 2.22 and scaleX = 1. With
        // parent 1000x600, the else branch gives scaleX = 1000 / 800 = 1.25.
        if (mCurrentScaleType == ScaleType.FIT_XY && !isDocFitWidth) {
            if (imageWidth != 0 && imageHeight != 0 && parentWidth != 0 && parentHeight != 0) {
                float xRatio = parentWidth * 1.0f / imageWidth;
                float yRatio = parentHeight * 1.0f / imageHeight;

                if (xRatio < yRatio) {
                    setScaleY(parentHeight * 1f / (imageHeight * xRatio));
                    setScaleX(1);
                } else {
                    setScaleX(parentWidth * 1f / (imageWidth * yRatio));
                    setScaleY(1);
                }
            }
        } else if (mCurrentScaleType == ScaleType.CROP_CENTER && !isDocFitWidth) {
            if (imageWidth != 0 && imageHeight != 0 && parentWidth != 0 && parentHeight != 0) {
                float scaleX = parentWidth * 1f / imageWidth;
                float scaleY = parentHeight * 1f / imageHeight;

                if (scaleX < scaleY) {
                    setScaleY(scaleY);
                    setScaleX(scaleY);

                } else {
                    setScaleY(scaleX);
                    setScaleX(scaleX);
                }
            }

        } else {
            // Any other scale type, or fit-width mode, clears a stretch applied earlier.
            setScaleY(1);
            setScaleX(1);
        }

        return jsonObject.toString();

    }

    /**
     * Runs from both constructors. It registers this object as the page's "android" bridge and
     * installs the clients that detect when loading finishes.
     */
    private void initializeOptions(Context context) {
        this.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Renderer priority is only set on API 26 and above.
            setRendererPriorityPolicy(android.webkit.WebView.RENDERER_PRIORITY_IMPORTANT, true);
        }

        WebSettings settings = this.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Text zoom is fixed at 100 so the system font size setting does not change the page
        // layout.
        settings.setTextZoom(100);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // Each load goes to the network instead of the cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        CookieManager.getInstance().setAcceptCookie(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);
        }
        // The same client instance goes to the chrome client, so reaching progress 100 can also
        // call checkDpLoad.
        DocWebViewClient docWebViewClient = new DocWebViewClient(this);
        this.setWebViewClient(docWebViewClient);
        this.setWebChromeClient(new DocWebChromeClient(this, docWebViewClient));
        // Exposes the @JavascriptInterface methods below to page script as window.android.
        this.addJavascriptInterface(this, "android");
    }

    @Override
    public void loadDpFramework(String dpUrl) {
        DocLog.i(TAG, "[loadDpFramework]  [dpUrl=" + dpUrl + "]");
        ThreadCheck.checkMainThread();

        DocReport.loadStart(dpUrl);
        // Cleared so animation instructions that arrive before the new page's animation doc
        // reports ready are stored, not sent.
        isAnimDocLoadComplete.set(false);
        this.loadUrl(dpUrl);

        // The earlier timer is cancelled first, so only one can fire. checkDpLoad cancels it when
        // the page finishes; otherwise handleInitTimeOut runs after mTimeOut seconds.
        if (mTimeOut > 0) {
            handleRemoveTimeOut();
            DocLog.d(TAG, "postDelayed(timeOutRunable, mTimeOut * 1000)");
            postDelayed(timeOutRunable = new TimeOutRunable(), mTimeOut * 1000);
        }
    }

    @Override
    public void setCallBack(DocLoadCallback callback) {
        initEvent = callback;
    }

    @Override
    public void setHistoryMeta(final String metaStr) {
        post(new Runnable() {
            @Override
            public void run() {
                if (sb.length() > 0) {
                    sb.delete(0, sb.length());
                }
                // A null meta becomes the JS literal null, while text that is not valid JSON is
                // dropped with no call made.
                String meta = toJsValue(metaStr);
                if (meta == null) {
                    return;
                }
                evaluateJs(sb.append("javascript:window.resetWithMeta(")
                        .append(meta)
                        .append(")").toString());
            }
        });
    }

    @Override
    public void clearDrawInfo() {
        DocLog.i(TAG, "[clearDrawInfo]  []");
        post(new Runnable() {
            @Override
            public void run() {
                // Posted like the other calls, so it reaches the page after calls posted before
                // it.
                evaluateJs("javascript:window.clear()");
            }
        });
    }

    @Override
    public void cacheAndDraw(final String drawStr) {
        DocLog.i(TAG, "[cacheAndDraw]  [drawStr]");
        // Null is dropped before posting; toJsValue parses the text again, so only valid JSON
        // reaches window.cacheAndDraw.
        if (drawStr == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {

                if (sb.length() > 0) {
                    sb.delete(0, sb.length());
                }
                String draw = toJsValue(drawStr);
                if (draw == null) {
                    return;
                }
                evaluateJs(sb.append("javascript:window.cacheAndDraw(")
                        .append(draw)
                        .append(")").toString());
            }
        });
    }

    @Override
    public void cacheHistoryDraws(final String drawDatas) {

        // Null is dropped before posting; invalid JSON is dropped inside the runnable.
        if (drawDatas == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (sb.length() > 0) {
                    sb.delete(0, sb.length());
                }
                String draws = toJsValue(drawDatas);
                if (draws == null) {
                    return;
                }
                evaluateJs(sb.append("javascript:window.cacheHistoryDraws(")
                        .append(draws)
                        .append(")").toString());
            }
        });
    }

    @Override
    public void cacheReloadDraws(final String drawDatas) {

        if (drawDatas == null) {
            return;
        }
        // Also kept so recover can send it once more after the page reloads; recover clears it
        // afterwards.
        reloadDrawDatas = drawDatas;
        post(new Runnable() {
            @Override
            public void run() {
                if (sb.length() > 0) {
                    sb.delete(0, sb.length());
                }
                String draws = toJsValue(drawDatas);
                if (draws == null) {
                    return;
                }
                // Reload drawings use the same page function as history drawings.
                evaluateJs(sb.append("javascript:window.cacheHistoryDraws(")
                        .append(draws)
                        .append(")").toString());
            }
        });
    }

    @Override
    public void setBackgroundColor(String color) {
        backgroundColor = color;
        // The runnable reads the field when it runs, so two quick calls both send the later
        // colour.
        post(new Runnable() {
            @Override
            public void run() {
                evaluateJs("javascript:window.setDocCss(" + JSONObject.quote("background-color:" + backgroundColor + ";\n" +
                        "display:inline-block;") + ")");
            }
        });
    }

    @Override
    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    @Override
    public void animationChange(final String instruction) {
        if (instruction == null) {
            return;
        }
        // Stored before the readiness check, so dpAnimateDocLoadCompleteCallback, recover and the
        // timeout retry can send it later.
        currentAnimationJson = instruction;

        if (!isAnimDocLoadComplete.get()) {
            return;
        }

        post(new Runnable() {
            @Override
            public void run() {

                if (sb.length() > 0) {
                    sb.setLength(0);
                }

                // The instruction goes in as a JSON value (object, array or quoted string), not as
                // a string literal.
                String animation = toJsValue(instruction);
                if (animation == null) {
                    return;
                }

                evaluateJs(sb.append("javascript:animationChange(")
                        .append(animation)
                        .append(")").toString());

                DocLog.i(TAG, "evaluateJs：" + sb.toString());

            }
        });
    }

    @Override
    public void changePage(final String instruction) {
        if (instruction == null) {
            return;
        }
        this.currentPageJson = instruction;

        // Size parsing and scaling run at once on the calling thread, before the JS call is
        // posted.
        handleScaleTypeChange(instruction);

        post(new Runnable() {
            @Override
            public void run() {

                if (sb.length() > 0) {
                    sb.setLength(0);
                }

                // Marks that a page change was sent, which allows dpAnimateTimeOutCallback one
                // animation retry.
                isPageChange.set(true);

                // A new UUID per call is passed to pageChange and logged with the call, tying
                // later log lines to this page change.
                String uuid = UUID.randomUUID().toString();
                DocLog.i(TAG, "changePage?uuid=" + uuid);

                // The instruction goes in as a quoted JS string, not as an object, after every
                // single quote is removed. For example, {"page":1} becomes the literal
                // "{\"page\":1}".
                evaluateJs(sb.append("javascript:pageChange(")
                        .append(JSONObject.quote(instruction.replaceAll("'", "")))
                        .append(",")
                        .append(JSONObject.quote(uuid))
                        .append(")").toString());

                DocLog.i(TAG, "evaluateJs：" + sb.toString() + "###uuid=" + uuid);

            }
        });
    }

    @JavascriptInterface
    public void recieveClipData(String json) {
        if (TextUtils.isEmpty(json)) {
            DocLog.e(TAG, "recieveClipData:data is empty");
            return;
        }

        try {
            DocLog.i(TAG, "recieveClipData data size:" + json.length());
            // Removes all double quotes and keeps the text between the first and second "base64,";
            // for example, data:image/png;base64,XYZ yields XYZ. Without that marker, index 1 does
            // not exist and the exception is caught, so the callback is not called.
            final String result = json.replaceAll("\"", "").split("base64,")[1];

            // The result reaches captureCallback on the posting queue; if the callback was cleared
            // in the meantime, nothing is delivered.
            post(new Runnable() {
                @Override
                public void run() {
                    if (captureCallback != null) {
                        captureCallback.onSuccess(result);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            DocLog.e(TAG, "recieveClipData Exception:" + e.getMessage());
        }

    }

    @Override
    public void changeParentRect(int parentViewWidth, int parentViewHeight) {
        this.parentWidth = parentViewWidth;
        this.parentHeight = parentViewHeight;
        // Only FIT_XY is applied again at once; other types use the new size later, through
        // handleScaleTypeChange or, for CROP_CENTER, in onMeasure.
        if (mCurrentScaleType == ScaleType.FIT_XY) {
            handleScaleTypeChange(currentPageJson);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        int viewHeight = MeasureSpec.getSize(heightMeasureSpec);

        // CROP_CENTER measures the view at the covering size from calcCropSize, which is larger
        // than the offered space on one axis. Fit-width mode or an unknown size falls back to the
        // given specs.
        if (mCurrentScaleType == ScaleType.CROP_CENTER) {
            Point point = calcCropSize(viewWidth, viewHeight);
            if (point != null && !isDocFitWidth) {
                super.onMeasure(
                        MeasureSpec.makeMeasureSpec(point.x, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(point.y, MeasureSpec.EXACTLY));
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        } else if (mCurrentScaleType == ScaleType.FIT_XY) {
            super.onMeasure(MeasureSpec.makeMeasureSpec(viewWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(viewHeight, MeasureSpec.EXACTLY));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (scrollable) {
            // ACTION_DOWN calls performClick, so click listeners and accessibility see a click.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                performClick();
            }
            return super.onTouchEvent(event);
        }
        // Not consuming the event lets it return to the parent.
        return false;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With scrolling off, returning true keeps events from child views, so they reach
        // onTouchEvent, which declines them.
        if (scrollable) {
            return super.onInterceptTouchEvent(ev);
        }
        return true;
    }

    @Override
    public View getWebView() {
        return this;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reads the parent's current size; before the parent's first layout both values are 0,
        // which keeps the scale code idle until a size arrives.
        if (getParent() != null) {
            ViewGroup parent = (ViewGroup) getParent();
            parentHeight = parent.getHeight();
            parentWidth = parent.getWidth();
        }
        DocLog.i(TAG, "onAttachedToWindow:parentHeight:" + parentHeight + ",parentWidth:" + parentWidth);
    }

    @Override
    public boolean post(Runnable action) {
        // Every runnable posted in this class, including JS bridge replies, goes to the handler
        // when one was given; handleRemoveTimeOut picks the queue the same way.
        if (handler != null) {
            return handler.post(action);
        } else {
            return super.post(action);
        }
    }

    @Override
    public boolean postDelayed(Runnable action, long delayMillis) {
        if (handler != null) {
            return handler.postDelayed(action, delayMillis);
        } else {
            return super.postDelayed(action, delayMillis);
        }
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        ThreadCheck.checkMainThread();
        // While fit-width is on, the call is ignored, not stored for later.
        if (isDocFitWidth) {
            DocLog.i(TAG, "setScaleType warning ->isDocFitWidth:true");
            return;
        }
        if (scaleType == mCurrentScaleType) {
            return;
        }
        mCurrentScaleType = scaleType;
        // Parses the stored page JSON again to apply the scale, then requests layout so onMeasure
        // runs with the new type.
        handleScaleTypeChange(currentPageJson);
        requestLayout();
    }

    @Override
    public void setTimeOut(int timeOut) {
        mTimeOut = timeOut;
    }

    @Override
    public void setDocFitWidth(boolean docFitWidth) {
        // Does not undo a scale already applied; the flag only affects later
        // handleScaleTypeChange, onMeasure and setScaleType calls.
        isDocFitWidth = docFitWidth;
    }

    @Override
    public void setDocViewListener(DocViewEventListener listener) {
        mDocViewListener = listener;
    }

    @Override
    public void captureWebView(BaseDocCallback<String, String> callback) {
        // Only one capture callback is held, so a second call before the reply replaces the first.
        // The JS call runs directly on the calling thread, not posted.
        captureCallback = callback;
        evaluateJs("javascript:window.clipDpImage()");
    }

    @Override
    public void docLoadingReset() {
        DocLog.i(TAG, "docLoadingReset?");
        post(new Runnable() {
            @Override
            public void run() {
                // Sends the last page instruction as a JSON value, unlike changePage, which sends
                // a string; a null page becomes dpSliderReload(null).
                String page = toJsValue(currentPageJson);
                if (page == null) {
                    return;
                }
                evaluateJs(String.format("javascript:dpSliderReload(%s)", page));
            }
        });
    }

    @Override
    public void dpResize() {
        post(new Runnable() {
            @Override
            public void run() {
                // Asks the page to redo its layout, through the posting queue.
                evaluateJs("javascript:window.resize()");
            }
        });
    }

    /**
     * Synchronized, so calls from different threads run one at a time. API 21 and above uses
     * evaluateJavascript with no result callback; older versions load the javascript: URL.
     */
    private synchronized void evaluateJs(String jsUrl) {
        if (TextUtils.isEmpty(jsUrl)) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            evaluateJavascript(jsUrl, null);
        } else {
            loadUrl(jsUrl);
        }
    }

    public void recover() {
        DocLog.i(TAG, "[recover]  []");

        // Replays in order: page, then animation, then reload drawings. Each step posts its own
        // runnable, so they reach the page in this order, and a null page is skipped inside
        // changePage.
        changePage(currentPageJson);

        if (!TextUtils.isEmpty(currentAnimationJson)) {
            // animationChange still sends nothing until the animation doc has reported it is
            // ready.
            animationChange(currentAnimationJson);
        }

        // Reload drawings are sent once and then cleared, so a later recover does not send them
        // again.
        if (!TextUtils.isEmpty(reloadDrawDatas)) {
            DocLog.i(TAG, "recover?reloadDrawDatas");
            cacheHistoryDraws(reloadDrawDatas);
            reloadDrawDatas = "";
        }
    }

    @JavascriptInterface
    public void dpLoadCompleteCallback(String url) {
        DocLog.i(TAG, "JavascriptInterface/dpLoadCompleteCallback?data=" + url);
        // Set before posting, on the thread that delivered the bridge call.
        isDpLoadComplete.set(true);
        DocReport.event("dpLoadCompleteCallback", "", true);
        DocReport.data("dpLoadCompleteCallback", url);
        // On the posting queue: apply the background again, replay state, tell DocLoadCallback,
        // then the listener. The JS calls queued by setBackgroundColor and recover run after this
        // runnable.
        post(new Runnable() {
            @Override
            public void run() {
                setBackgroundColor(backgroundColor);
                recover();
                handleDpLoadSuccess();

                if (mDocViewListener != null) {
                    mDocViewListener.docLoadCompleteFailedWithIndex(DocView.DocEvent.DOC_DP_LOAD_COMPLETE.value);
                }
            }
        });
    }

    @JavascriptInterface
    public void dpLoadErrorCallback(String url) {
        DocLog.e(TAG, "JavascriptInterface/dpLoadErrorCallback?data=" + url);
        DocReport.event("dpLoadErrorCallback", url, false);
        DocReport.data("dpOnErrorCallback", url);

        post(new Runnable() {
            @Override
            public void run() {

                // Stored page, animation and draw data are kept for a later successful load.
                handleDpLoadFailed();

                if (mDocViewListener != null) {
                    mDocViewListener.docLoadCompleteFailedWithIndex(DocView.DocEvent.DOC_DP_LOAD_ERROR.value);
                }

            }
        });
    }

    @JavascriptInterface
    public void dpOnErrorCallback(String data) {
        // Only logged; no listener event or report.
        DocLog.e(TAG, "JavascriptInterface/dpOnErrorCallback?data=" + data);
    }

    @JavascriptInterface
    public void dpImageLoadErrorCallback(String data) {
        DocLog.e(TAG, "JavascriptInterface/dpImageLoadErrorCallback?data=" + data);

        // The traceId is logged only when the payload is JSON that carries one.
        String traceId = getTraceId(data);
        if (!TextUtils.isEmpty(traceId)) {
            DocLog.i(TAG, "dpImageLoadErrorCallback?traceId=" + traceId);
        }
        DocReport.event("dpImageLoadErrorCallback", "data=" + data, false);
        DocReport.data("dpImageLoadErrorCallback", data);

        post(new Runnable() {
            @Override
            public void run() {
                if (mDocViewListener != null) {
                    mDocViewListener.docLoadCompleteFailedWithIndex(DocView.DocEvent.DOC_DP_IMAGE_PAGE_ERROR.value);
                }
            }
        });
    }

    @JavascriptInterface
    public void dpImageLoadCompleteCallback(String data) {
        DocLog.i(TAG, "JavascriptInterface/dpImageLoadCompleteCallback?data=" + data);

        String traceId = getTraceId(data);
        if (!TextUtils.isEmpty(traceId)) {
            DocLog.i(TAG, "dpImageLoadCompleteCallback?traceId=" + traceId);
        }
        DocReport.event("dpImageLoadCompleteCallback", "data=" + data, true);
        DocReport.data("dpImageLoadCompleteCallback", data);

        post(new Runnable() {
            @Override
            public void run() {
                if (mDocViewListener != null) {
                    mDocViewListener.docLoadCompleteFailedWithIndex(DocView.DocEvent.DOC_DP_IMAGE_OR_WHITEBOARD_COMPLETE.value);
                }
            }
        });
    }

    @JavascriptInterface
    public void dpImageLoadTimeOutCallback(String data) {
        DocLog.e(TAG, "JavascriptInterface/dpImageLoadTimeOutCallback?data=" + data);
        // Reported to the listener as a page-change timeout.
        DocReport.event("dpImageLoadTimeOutCallback", "data=" + data, false);
        DocReport.data("dpImageLoadErrorCallback", data);
        post(new Runnable() {
            @Override
            public void run() {
                if (mDocViewListener != null) {
                    mDocViewListener.docLoadCompleteFailedWithIndex(DocView.DocEvent.DOC_DP_PAGE_CHANGE_TIME_OUT.value);
                }
            }
        });
    }

    @JavascriptInterface
    public void dpWhiteBoardErrorCallback(String data) {
        DocLog.e(TAG, "JavascriptInterface/dpWhiteBoardErrorCallback?data=" + data);
        DocReport.event("dpWhiteBoardErrorCallback", "data=" + data, false);
        DocReport.data("dpWhiteBoardErrorCallback", data);

        post(new Runnable() {
            @Override
            public void run() {
                if (mDocViewListener != null) {
                    mDocViewListener.docLoadCompleteFailedWithIndex(DocView.DocEvent.DOC_DP_WHITEBOARD_ERROR.value);
                }
            }
        });
    }

    @JavascriptInterface
    public void dpWhiteBoardCompleteCallback(String data) {
        DocLog.i(TAG, "JavascriptInterface/dpWhiteBoardCompleteCallback?data=" + data);
        DocReport.event("dpWhiteBoardCompleteCallback", "data=" + data, true);
        DocReport.data("dpWhiteBoardCompleteCallback", data);

        post(new Runnable() {
            @Override
            public void run() {
                if (mDocViewListener != null) {
                    mDocViewListener.docLoadCompleteFailedWithIndex(DocView.DocEvent.DOC_DP_IMAGE_OR_WHITEBOARD_COMPLETE.value);
                }
            }
        });
    }

    @JavascriptInterface
    public void dpAnimateCompleteCallback(String data) {
        DocLog.i(TAG, "JavascriptInterface/dpAnimateCompleteCallback?data=" + data);
        // Reported as one completed animation step.
        DocReport.event("dpAnimateCompleteCallback", "data=" + data, true);

        post(new Runnable() {
            @Override
            public void run() {
                if (mDocViewListener != null) {
                    mDocViewListener.docLoadCompleteFailedWithIndex(DocView.DocEvent.DOC_DP_ANIM_STEP_COMPLETE.value);
                }
            }
        });
    }

    @JavascriptInterface
    public void dpAnimateTimeOutCallback(String data) {
        DocLog.e(TAG, "JavascriptInterface/dpAnimateTimeOutCallback?data=" + data);
        DocReport.event("dpAnimateTimeOutCallback", "data=" + data, false);

        post(new Runnable() {
            @Override
            public void run() {

                // Retries the stored animation only once per page change, because the flag is
                // cleared after the retry; a second timeout only reports. The timeout event goes
                // to the listener in both cases.
                if (isPageChange != null && isPageChange.get() && !TextUtils.isEmpty(currentAnimationJson)) {
                    DocLog.i(TAG, "JavascriptInterface/dpAnimateTimeOutCallback?执行动画重试");
                    animationChange(currentAnimationJson);
                    isPageChange.set(false);
                }

                if (mDocViewListener != null) {
                    mDocViewListener.docLoadCompleteFailedWithIndex(DocView.DocEvent.DOC_DP_ANIM_STEP_TIMEOUT.value);
                }
            }
        });
    }

    @JavascriptInterface
    public void dpAnimateDocLoadCompleteCallback(String data) {
        DocLog.i(TAG, "JavascriptInterface/dpAnimateDocLoadCompleteCallback?data=" + data);
        // Set before posting, so animationChange calls from now on are sent directly; the runnable
        // sends the instruction stored while waiting.
        isAnimDocLoadComplete.set(true);

        post(new Runnable() {
            @Override
            public void run() {

                String animation = toJsValue(currentAnimationJson);
                // With no stored instruction, or invalid JSON, nothing is sent, but the listener
                // still gets the load-complete event.
                if (!TextUtils.isEmpty(currentAnimationJson) && animation != null) {
                    if (sb.length() > 0) {
                        sb.setLength(0);
                    }

                    evaluateJs(sb.append("javascript:animationChange(")
                            .append(animation)
                            .append(")").toString());
                    DocLog.i(TAG, "evaluateJs：" + sb.toString());
                }


                if (mDocViewListener != null) {
                    mDocViewListener.docLoadCompleteFailedWithIndex(DocView.DocEvent.DOC_DP_ANIM_DOC_LOAD_COMPLETE.value);
                }
            }
        });
    }

    @JavascriptInterface
    public void dpAnimateDocLoadErrorCallback(String data) {
        DocLog.e(TAG, "JavascriptInterface/dpAnimateDocLoadErrorCallback?data=" + data);

        // Cleared so later animation instructions are stored, not sent, until a new load-complete
        // report arrives.
        isAnimDocLoadComplete.set(false);

        post(new Runnable() {
            @Override
            public void run() {
                if (mDocViewListener != null) {
                    mDocViewListener.docLoadCompleteFailedWithIndex(DocView.DocEvent.DOC_DP_ANIM_DOC_LOAD_ERROR.value);
                }
            }
        });
    }

    @JavascriptInterface
    public void dpAnimateSliderCompleteCallback(String data) {
        DocLog.i(TAG, "JavascriptInterface/dpAnimateSliderCompleteCallback?data=" + data);

        // Same traceId logging as the image callbacks; the report tag uses "i=" instead of
        // "data=".
        String traceId = getTraceId(data);
        if (!TextUtils.isEmpty(traceId)) {
            DocLog.i(TAG, "dpAnimateSliderCompleteCallback?traceId=" + traceId);
        }
        DocReport.event("dpAnimateSliderCompleteCallback", "i=" + data, true);
        DocReport.data("dpAnimateSliderCompleteCallback", data);

        post(new Runnable() {
            @Override
            public void run() {
                if (mDocViewListener != null) {
                    mDocViewListener.docLoadCompleteFailedWithIndex(DocView.DocEvent.DOC_DP_ANIM_PAGE_COMPLETE.value);
                }
            }
        });
    }


    @JavascriptInterface
    public void dpAnimateSliderTimeOutCallback(String data) {
        DocLog.e(TAG, "JavascriptInterface/dpAnimateSliderTimeOutCallback?data=" + data);

        String traceId = getTraceId(data);
        if (!TextUtils.isEmpty(traceId)) {
            DocLog.i(TAG, "dpAnimateSliderTimeOutCallback?traceId=" + traceId);
        }
        DocReport.event("dpAnimateSliderTimeOutCallback", "data=" + data, false);
        DocReport.data("dpAnimateSliderTimeOutCallback", data);

        post(new Runnable() {
            @Override
            public void run() {

                // Two events in sequence: the animated-page timeout, then the general page-change
                // timeout.
                if (mDocViewListener != null) {
                    mDocViewListener.docLoadCompleteFailedWithIndex(DocView.DocEvent.DOC_DP_ANIM_PAGE_TIMEOUT.value);
                    mDocViewListener.docLoadCompleteFailedWithIndex(DocView.DocEvent.DOC_DP_PAGE_CHANGE_TIME_OUT.value);
                }
            }
        });
    }

    /**
     * 获取traceId
     *
     * @param data DP回调结果
     */
    private String getTraceId(String data) {

        // Returns "" for empty input, for text that is not a JSON object, or when the key is
        // missing, since optString gives "" then.
        if (TextUtils.isEmpty(data)) {
            return "";
        }

        String traceId = "";

        try {
            JSONObject jsonObject = new JSONObject(data);

            traceId = jsonObject.optString("traceId");

        } catch (Exception e) {
            e.printStackTrace();
        }

        return traceId;
    }

    /**
     * 将JSON文本重新序列化为JS字面量，解析失败时返回null
     */
    private static String toJsValue(String json) {
        // Null input gives the text null, so callers send a JS null instead of skipping the call.
        if (json == null) {
            return "null";
        }
        try {
            Object value = new JSONTokener(json).nextValue();
            // Objects and arrays are serialized again, strings are quoted again, and numbers or
            // booleans are printed as they are; for example, {"a":1} stays {"a":1} and 5 becomes
            // 5.
            if (value instanceof JSONObject || value instanceof JSONArray) {
                return value.toString();
            }
            if (value instanceof String) {
                return JSONObject.quote((String) value);
            }
            return String.valueOf(value);
        } catch (JSONException e) {
            DocLog.e(TAG, "toJsValue：" + e.toString());
            return null;
        }
    }

    /**
     * Logs console lines and page dialogs without changing how they are handled, and uses progress
     * 100 as a second trigger for checkDpLoad besides onPageFinished.
     */
    private static class DocWebChromeClient extends WebChromeClient {

        private static final String TAG = "DocWebChromeClient";

        private final DocWebViewClient mDocWebViewClient;

        public DocWebChromeClient(X5DocWebView docWebView, final DocWebViewClient webViewClient) {
            mDocWebViewClient = webViewClient;
        }

        @Override
        public void onProgressChanged(WebView webView, int progress) {
            DocLog.i(TAG, "Chrome Client onProgressChanged =" + progress);

            // A null client skips the check; otherwise the URL the view reports at that moment is
            // passed on.
            if (progress == 100 && mDocWebViewClient != null) {
                mDocWebViewClient.checkDpLoad(webView.getUrl());
            }

        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            if (consoleMessage != null) {
                DocLog.d(TAG, "onConsoleMessage:" + consoleMessage.message());
            }
            return super.onConsoleMessage(consoleMessage);
        }

        @Override
        public boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
            DocLog.i(TAG, "onJsAlert?url=" + url + "&message=" + message);
            return super.onJsAlert(webView, url, message, jsResult);
        }

        @Override
        public boolean onJsConfirm(WebView webView, String url, String message, JsResult jsResult) {
            DocLog.i(TAG, "onJsConfirm?s=" + url + "&s1=" + message);
            return super.onJsConfirm(webView, url, message, jsResult);
        }

        @Override
        public boolean onJsPrompt(WebView webView, String url, String message, String defaultValue, JsPromptResult jsPromptResult) {
            DocLog.i(TAG, "onJsPrompt?url=" + url + "&message=" + message + "&defaultValue=" + defaultValue);
            return super.onJsPrompt(webView, url, message, defaultValue, jsPromptResult);
        }

    }

    /**
     * Reports resource, HTTP and SSL errors to DocReport and decides when the first load counts as
     * finished.
     */
    private static class DocWebViewClient extends WebViewClient {
        private static final String TAG = "X5DocWebViewClient";
        /**
         * True once checkDpLoad has reported init success for the current load; onPageStarted
         * clears it.
         */
        private AtomicBoolean isLoadFinished = new AtomicBoolean(false);
        /**
         * Holds the view weakly, so checkDpLoad checks for null before each use.
         */
        private final WeakReference<X5DocWebView> weakReference;

        public DocWebViewClient(X5DocWebView docWebView) {
            weakReference = new WeakReference<>(docWebView);
        }

        @Override
        public void onReceivedError(final WebView webView, final WebResourceRequest request, final WebResourceError error) {
            super.onReceivedError(webView, request, error);
            try {
                // Reports only on API 23 and above; any exception from reading the request or
                // error is caught and printed.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    DocReport.resourceError(request.getUrl().toString(), error.getErrorCode(), error.getDescription().toString());
                    DocLog.e(TAG, "onReceivedError  request = " + request.getUrl() + "   error = " + error.getErrorCode() + "," + error.getDescription());
                }
            } catch (final Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onLoadResource(WebView webView, String url) {
            DocLog.i(TAG, "onLoadResource?s=" + url);
            super.onLoadResource(webView, url);
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            DocLog.i(TAG, "...onPageFinished...");
            checkDpLoad(url);
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            super.onPageStarted(webView, url, bitmap);
            DocLog.i(TAG, "onPageStarted  url = " + url);
            // A new load may report init success again.
            isLoadFinished.set(false);
        }

        public void checkDpLoad(String url) {
            X5DocWebView x5DocWebView = weakReference.get();

            DocLog.i(TAG, "check dp load loadFinished:" + isLoadFinished);

            if (x5DocWebView != null) {
                // The timeout is cancelled on every call, even when this load was already handled.
                x5DocWebView.handleRemoveTimeOut();
            }

            // Progress 100 and onPageFinished can both arrive for one load; only the first call
            // with a non-empty URL reports init success, and an empty URL neither marks the load
            // finished nor reports.
            if (isLoadFinished.get()) {
                return;
            }

            if (!TextUtils.isEmpty(url)) {
                isLoadFinished.set(true);
                if (x5DocWebView != null) {
                    x5DocWebView.handleInitSuccess();
                }
            }
        }

        @Override
        public void onReceivedHttpError(WebView webView, WebResourceRequest request, WebResourceResponse webResourceResponse) {
            super.onReceivedHttpError(webView, request, webResourceResponse);
            try {
                // Reports the status code and reason phrase on API 21 and above; exceptions are
                // caught and printed.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    DocReport.resourceError(request.getUrl().toString(), webResourceResponse.getStatusCode(), "onReceivedHttpError:" + webResourceResponse.getReasonPhrase());
                    DocLog.e(TAG, "onReceivedHttpError  request = " + request.getUrl() + "   errorResponse = " + webResourceResponse.getStatusCode());
                }
            } catch (final Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            DocLog.i(TAG, "shouldOverrideUrlLoading..." + url);
            return super.shouldOverrideUrlLoading(webView, url);
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            super.onReceivedSslError(webView, sslErrorHandler, sslError);
            try {
                // SSL failures are reported with code -1 and the failing URL; the default handling
                // runs first.
                DocReport.resourceError(sslError.getUrl(), -1, "onReceivedSslError");
                DocLog.e(TAG, "onReceivedSslError  error = " + sslError.getUrl());
            } catch (final Exception e) {
                e.printStackTrace();
            }
        }
    }

//--------------------------------------------for dpEvents--------------------------------------------

    public class TimeOutRunable implements Runnable {

        @Override
        public void run() {
            // Runs on the posting queue when the load timer set in loadDpFramework expires.
            handleInitTimeOut();
        }
    }

//------------dp loading events------------

    private void handleDpLoadSuccess() {
        // Each handle method forwards to DocLoadCallback only when one was set.
        if (null != initEvent) {
            initEvent.onDpLoadSuccess();
        }
    }

    private void handleDpLoadFailed() {
        if (null != initEvent) {
            initEvent.onDpLoadFailed();
        }
    }

    private void handleInitSuccess() {
        if (null != initEvent) {
            initEvent.onInitSuccess();
        }
    }

    private void handleInitTimeOut() {
        DocLog.i(TAG, "handleInitTimeOut?");
        if (null != initEvent) {
            initEvent.onInitTimeOut();
        }
    }

    private void handleRemoveTimeOut() {
        // Does nothing when getContext returns null; otherwise it removes the runnable from the
        // same queue that postDelayed used.
        if (this.getContext() == null) {
            return;
        }
        if (timeOutRunable != null) {
            DocLog.i(TAG, "[handleRemoveTimeOut]  []");
            if (handler != null) {
                handler.removeCallbacks(timeOutRunable);
            } else {
                removeCallbacks(timeOutRunable);
            }
        }
    }

    /**
     * 重新加载dp文档内容
     */
    private void reloadDpLoading(String json) {
        // Same call as docLoadingReset, but it runs on the caller's thread and drops null input
        // instead of sending null.
        if (json == null) {
            return;
        }
        String page = toJsValue(json);
        if (page == null) {
            return;
        }
        evaluateJs(String.format("javascript:dpSliderReload(%s)", page));
    }

    @Override
    public void release() {
        // Teardown order: cancel the timer, switch to a software layer, stop loading, remove
        // children, detach the chrome client, clear the cache, leave the parent, then destroy; the
        // view must not be reused after destroy.
        handleRemoveTimeOut();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        stopLoading();
        removeAllViews();
        setWebChromeClient(null);
        clearCache(true);
        try {
            // The parent is cast to ViewGroup; any failure is caught so destroy still runs.
            if (getParent() != null) {
                ((ViewGroup) getParent()).removeView(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        destroy();
    }

    public void clearPageInfo() {
        post(new Runnable() {
            @Override
            public void run() {
                // Blanks the page through the posting queue; stored page, animation and draw data
                // are kept.
                loadUrl("about:blank");
            }
        });
    }

    @Override
    public void resetWebView(String url) {
        DocLog.i(TAG, "[resetWebView]  [url=" + url + "]");
        // Reloads with the same steps as loadDpFramework, including its ThreadCheck call and a new
        // timeout.
        loadDpFramework(url);
    }

}
