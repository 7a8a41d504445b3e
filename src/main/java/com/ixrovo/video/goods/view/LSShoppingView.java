/*
 * Builds and runs a goods panel for a live or video room. The constructor that takes a
 * ShowGoodsContent inflates the layout, wires the clicks, and sets up a list that supports
 * pull-to-refresh and load-more. show() attaches the panel and fetches page 1. Each goods
 * response, from the live-sale service or the ad-router service depending on the room type, goes
 * through notifyGetGoodsResult. That method either updates only the cart badge or refreshes the
 * coupon header, total count, badge and list. The request object and the last response are kept
 * between pages so that load-more can advance pageNo, and pageNum decides which completion
 * animation ends a load.
 */
package com.ixrovo.video.goods.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrovo.healthmodulebridge.ServiceManager;
import com.ixrovo.healthmodulebridge.service.NetworkService;
import com.ixrovo.video.goods.R;
import com.ixrovo.video.goods.dependent.AdRouterApiSerevice;
import com.ixrovo.video.goods.dependent.HlinteractApiService;
import com.ixrovo.video.goods.dependent.LiveSaleApiService;
import com.ixrovo.video.goods.dependent.PiggyApiService;
import com.ixrovo.video.goods.entities.Api_ADROUTER_AdGood;
import com.ixrovo.video.goods.entities.Api_ADROUTER_AdGoodsListRequest;
import com.ixrovo.video.goods.entities.Api_ADROUTER_AdGoodsResponse;
import com.ixrovo.videosdk.entities.Api_ADROUTER_AdReceiveCouponResponse;
import com.ixrovo.videosdk.entities.Api_ADROUTER_Coupon;
import com.ixrovo.videosdk.entities.Api_BoolResp;
import com.ixrovo.videosdk.entities.Api_HLINTERACT_DoInteractResult;
import com.ixrovo.video.goods.entities.Api_LiveSaleApi_getLiveGoodsListResponse;
import com.ixrovo.video.goods.entities.Api_PIGGY_CartNumDTO;
import com.ixrovo.video.goods.entities.ShowGoodsContent;
import com.ixrovo.video.goods.ui.commonrecycleview.AutoLoad.AutoLoadRecyclerView;
import com.ixrovo.video.goods.ui.commonrecycleview.AutoLoad.PillRefreshHeaderCreator;
import com.ixrovo.video.goods.ui.commonrecycleview.LayoutManager.PTLLinearLayoutManager;
import com.ixrovo.video.goods.ui.commonrecycleview.PullToLoad.OnLoadListener;
import com.ixrovo.video.goods.ui.commonrecycleview.PullToRefresh.OnRefreshListener;
import com.ixrovo.video.goods.utils.FloatViewUtil;
import com.ixrovo.video.goods.utils.LSToast;
import com.ixrovo.videocore.utils.NoLeakHandler;
import com.ixreza.agent.android.harvest.crash.CrashTrail;
import com.ixreza.agent.android.instrumentation.Instrumented;

import framework.internal.logging.base.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 购物车主view
 */
@Instrumented
public class LSShoppingView extends RelativeLayout implements View.OnClickListener, NoLeakHandler.HandlerCallback {
    private static final String TAG = "LSShoppingView";
    /**
     * Kept from the main constructor and used for inflating the coupon header, reading strings,
     * showing toasts and opening links.
     */
    private Context thatContext;
    private ShowGoodsContent mShowGoodsContent = null; // 直播间相关数据
    private View rootView;
    private ImageView mShoppingCart;//购物车图标
    /**
     * Inflated once in addCouponsHeader; initCouponsView fills it only when this is non-null.
     */
    private View mListViewHeader;//优惠券
    /**
     * Refilled in place by initCouponsView whenever a page-1 response carries coupons, and handed
     * to each CouponsAdapter that showCouponsBySize creates.
     */
    List<Api_ADROUTER_Coupon> mCoupons;
    private Button mCartPoint;//购物车 上角订单数
    private LSShoppingAdapter mAdapter;
    /**
     * Receives onShow and onDismiss; it starts as the same object as mEventListener, but
     * setEventListener replaces only the event one, so show and dismiss callbacks keep going here.
     */
    private LSShoppingListener mLSShoppingListener;
    private LSShoppingListener mEventListener;
    private View shoppingRootLayout;
    private View shoppingContentLayout;
    private TextView mAllProducts;
    private FrameLayout mLoadingLayout;
    private ImageView mLoadingImage;
    private AutoLoadRecyclerView mRecyclerView;
    private FrameLayout mRecyclerViewLayout;
    private LinearLayout mEmptyLl;
    /**
     * Backing list given to the adapter at construction; getGoodsList clears it for page 1 and
     * appends for later pages.
     */
    private List<Api_ADROUTER_AdGood> mGoodsVoList;//商品数据列表
    /**
     * Written only by setShoppingCartData, and only for non-negative counts.
     */
    private long goodsCountInCart = 0;//当前购物车内的商品数
    /**
     * Keyed by adapter position: a true entry means the exposure event for that position was
     * already sent. Nothing here removes entries, so each position reports once for the life of
     * the view.
     */
    private SparseBooleanArray isCouponEvent = new SparseBooleanArray();//曝光事件优惠券标记
    private SparseBooleanArray isListEvent = new SparseBooleanArray();
    /**
     * One instance, passed to every CouponsAdapter built in showCouponsBySize.
     */
    private CouponsHandler mCouponsHandler = new CouponsHandler();
    /**
     * Created in the main constructor; posts the delayed end-of-load and no-more updates to the
     * list.
     */
    private NoLeakHandler mHandler;
    /**
     * Null means the next loadShoppingData builds a fresh request at page 1. show, refresh and a
     * tap on the empty view reset it to null before loading.
     */
    private Api_ADROUTER_AdGoodsListRequest goodsRequestInfo;//获取商品列表 初始获取
    /**
     * Reused by refreshGoodsCountInCart, which always asks for page 1 with page size 10 and only
     * reads the cart count from the reply.
     */
    private Api_ADROUTER_AdGoodsListRequest cartRequestInfo;//查询购物车
    /**
     * Last non-null list response. Load-more reads hasNext and bumps pageNo on it in place, and
     * the cart button reads shoppingCartUrl from it.
     */
    private Api_ADROUTER_AdGoodsResponse goodsResponse;//当前响应结果
    /**
     * Page number of the last applied response; stopRefreshingAnimation treats 1 as a refresh and
     * any other value as a load-more.
     */
    private int pageNum = 0;
    private static final int SYSTEM_ERROR_50212000 = 50212000;
    private static final int INVALID_PARAMETER_50212001 = 50212001;
    private static final int BOOTH_DATA_ERROR_50212002 = 50212002;
    /**
     * Add-to-cart result codes, matched in onAddToCartError; any code not listed gets the generic
     * add-to-cart message.
     */
    private static final int SYSTEM_ERROR_50321001 = 50321001;
    private static final int ILLEGAL_ARGUMENT_50321002 = 50321002;
    private static final int CART_ITEM_LIMIT_ERROR_50321003 = 50321003;
    private static final int CART_SELLER_LIMIT_ERROR_50321004 = 50321004;
    private static final int SELLERTYPE_NOT_SUPPORT_ERROR_50321006 = 50321006;
    private static final int ITEMTYPE_NOT_SUPPORT_ERROR_50321007 = 50321007;
    private static final int STORE_ITEM_NOT_MATCH_ERROR_50321008 = 50321008;

    /**
     * These three constructors only call super(context). They neither inflate nor initialise
     * fields, so the panel is usable only through the constructor that takes ShowGoodsContent.
     */
    public LSShoppingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context);
    }

    public LSShoppingView(Context context, AttributeSet attrs) {
        super(context);
    }

    public LSShoppingView(Context context) {
        super(context);
    }

    /**
     * The order matters: the listeners and content must be set before initView, which sends an
     * exposure event through mEventListener. rootView must exist before initView looks up
     * children, and initData needs the views found by initView.
     */
    public LSShoppingView(Context context, ShowGoodsContent showGoodsContent, LSShoppingListener lsShoppingListener) {
        this(context);
        thatContext = context;
        mLSShoppingListener = lsShoppingListener;
        mEventListener = lsShoppingListener;
        mShowGoodsContent = showGoodsContent;
        rootView = getInflateLayout(context);
        mHandler = new NoLeakHandler(this);
        initView();
        initData();
    }

    /**
     * Inflates with attachToRoot true, so LayoutInflater returns the root it attached to; rootView
     * is therefore this view itself. Subclasses may override this to supply another layout.
     */
    protected View getInflateLayout(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.ls_video_shopping, this, true);
    }

    private void initView() {
        // Starts invisible, so isShowing stays false until show() runs.
        rootView.setVisibility(INVISIBLE);
        shoppingRootLayout = rootView.findViewById(R.id.shopping_root_layout);
        shoppingContentLayout = rootView.findViewById(R.id.shopping_content_layout);
        mShoppingCart = rootView.findViewById(R.id.shopping_cart);
        mAllProducts = rootView.findViewById(R.id.tv_all_products);
        mLoadingLayout = rootView.findViewById(R.id.fl_loading);
        mLoadingImage = rootView.findViewById(R.id.iv_loading);
        mCartPoint = rootView.findViewById(R.id.shopping_cart_point);
        mRecyclerView = rootView.findViewById(R.id.plist);
        mEmptyLl = rootView.findViewById(R.id.ll_no_content);
        mRecyclerViewLayout = rootView.findViewById(R.id.plist_layout);
        mShoppingCart.setOnClickListener(this);
        mCartPoint.setOnClickListener(this);
        mEmptyLl.setOnClickListener(this);
        // A tap on the outer layout closes the panel (see onClick). The content layout gets the
        // same listener, but onClick has no branch for it, so taps inside the content are consumed
        // without closing.
        shoppingRootLayout.setOnClickListener(this);
        shoppingContentLayout.setOnClickListener(this);
        // The cart-button exposure is sent once, when the view is built, not on every show.
        HashMap<String, Object> map = new HashMap<>();
        String adid = "LV011";
        map.put("adid", adid);
        if (mEventListener != null) {
            mEventListener.makeEventExposure("pajk_live5th_procart_exposure", "曝光-顶部购物车按钮", map, "live_broadcast.studio.qiang_cart.0");
        }
    }

    private void initData() {
        mCoupons = new ArrayList<>();
        mGoodsVoList = new ArrayList<>();
        mAdapter = new LSShoppingAdapter(thatContext, mGoodsVoList);
        mAdapter.setListener(new LSShoppingAdapter.OnShoppingListener() {
            @Override
            public void onExposure(int position, Api_ADROUTER_AdGood itemEntity, String eventTitle, String category, HashMap<String, Object> map, String spm) {
                // Sends the list exposure only the first time a position reports it, using
                // isListEvent as the record.
                if (!isListEvent.get(position)) {
                    isListEvent.append(position, true);//设置该位置的事件已经曝光过
                    if (mEventListener != null) {
                        mEventListener.makeEventExposure("pajk_live5th_click_superlist_exposure", "曝光-商品列表", map, spm);
                    }
                }
            }

            @Override
            public void onEvent(int position, Api_ADROUTER_AdGood itemEntity, String eventTitle, String category, HashMap<String, Object> map, String spm) {
                if (mEventListener != null) {
                    // Passes an empty event id and title; only the adapter's map and spm are
                    // forwarded.
                    mEventListener.makeEvent("", "", map, spm);
                }
            }

            @Override
            public void dismiss(int position, Api_ADROUTER_AdGood itemEntity) {
                LSShoppingView.this.dismiss();
            }

            @Override
            public void onItemClick(int position, Api_ADROUTER_AdGood itemEntity) {
                String spu_id = String.valueOf(itemEntity.spuId);
                HashMap<String, Object> map = new HashMap<>();
                map.put("spuid", spu_id);
                map.put("adid", "LV013");
                if (mEventListener != null) {
                    // The spm suffix is 1-based, so the item at position 0 reports as 1.
                    String spm = "live_broadcast.studio.qiang_product." + (position + 1);
                    mEventListener.makeEvent("pajk_live5th_click_superlist", "点击-商品列表", map, spm);
                }
                // Opens the detail link (behind the float-view permission check for some rooms)
                // and then reports a detail interaction for the room.
                checkFloatViewAndGotoLink(thatContext, itemEntity.goodsDetailUrl);
                doMyInteract(HlinteractApiService.TYPE_DETAIL);
            }
        });
        mRecyclerView.setRefreshViewCreator(new PillRefreshHeaderCreator());
        mRecyclerView.setAdapter(mAdapter);
        // The coupon header is added after the adapter is set and before any data arrives; it
        // stays empty until a page-1 response with coupons.
        addCouponsHeader();//添加优惠券头view
        mRecyclerView.setFocusableInTouchMode(true);
        mRecyclerView.setLayoutManager(new PTLLinearLayoutManager(LinearLayout.VERTICAL));
        mRecyclerView.setAnimation(null);
        // Load-more increments goodsResponse.pageNo in place and requests that page. For example,
        // after page 2 with hasNext true, page 3 is requested. Without a next page, it only ends
        // the loading animation.
        mRecyclerView.setOnLoadListener(new OnLoadListener() {
            @Override
            public void onStartLoading(int nPage) {
                int position = pageNum;
                mRecyclerView.smoothScrollToPosition(mAdapter.getCount());
                if (goodsResponse.hasNext) {
                    loadShoppingData(++goodsResponse.pageNo);
                } else {
                    stopRefreshingAnimation();
                }
            }
        });

        // A refresh drops the request and passes 0, which loadShoppingData treats as "use the
        // fresh request's page 1".
        mRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onStartRefreshing() {
                int position = 0;
                mRecyclerView.smoothScrollToPosition(position);
                goodsRequestInfo = null;
                loadShoppingData(position);
            }
        });
    }

    /**
     * False while detached or not VISIBLE. Because dismiss sets GONE, a dismissed panel counts as
     * not showing and show() works again.
     */
    private boolean isShowing() {
        ViewParent viewParent = rootView.getParent();
        if (viewParent == null) {
            return false;
        } else {
            return rootView.getVisibility() == View.VISIBLE;
        }
    }

    public void setEventListener(LSShoppingListener listener) {
        mEventListener = listener;
    }

    /**
     * Does nothing while already showing or when there is no parent. Otherwise it shows only the
     * loading state until the response decides between the list and the empty view.
     */
    public void show(ViewGroup parentGroup) {
        if (isShowing() || parentGroup == null) {
            return;
        } else {
            showLoading();
            mRecyclerView.setVisibility(GONE);
            mRecyclerViewLayout.setVisibility(GONE);
            mEmptyLl.setVisibility(GONE);

            // A view can have only one parent, so it is detached from any previous container
            // before addView; otherwise addView would throw IllegalStateException.
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
            parentGroup.addView(rootView);
            rootView.setVisibility(VISIBLE);
            // loadData resets the request, so every show starts from page 1.
            loadData();
            if (null != mLSShoppingListener) {
                mLSShoppingListener.onShow();
            }
        }
    }

    /**
     * Reports an interaction of the given type for the room's bizId; both callbacks ignore the
     * result, and nothing is sent without room content.
     */
    public void doMyInteract(int code) {
        if (mShowGoodsContent != null) {
            HlinteractApiService.doMyInteract(
                    thatContext, mShowGoodsContent.bizId, HlinteractApiService.INFO_TYPE_LIVE, HlinteractApiService.ACTION_ON, code,
                    new NetworkService.OnResponseListener<Api_HLINTERACT_DoInteractResult>() {
                        @Override
                        public void onInernError(int statusCode, String error) {
                        }

                        @Override
                        public void onComplete(boolean success, Api_HLINTERACT_DoInteractResult response, int statusCode, String error) {
                        }
                    });
        }
    }

    /**
     * Notifies the listener first, then only hides the view; it stays attached until the next
     * show() moves it.
     */
    public void dismiss() {
        if (null != mLSShoppingListener) {
            mLSShoppingListener.onDismiss();
        }
        if (null != rootView) {
            rootView.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View view) {
        CrashTrail.getInstance().onClickEventEnter(view, LSShoppingView.class);
        HashMap<String, Object> map;
        int viewId = view.getId();
        // The close area reports an event with an empty map and then dismisses.
        if (viewId == R.id.shopping_root_layout) {
            String spm = "live_broadcast.studio.qiang_close.0";
            if (mEventListener != null) {
                map = new HashMap<>();
                mEventListener.makeEvent("pajk_play_click_return", "点击-关闭按钮", map, spm);
            }
            dismiss();
        } else if (viewId == R.id.shopping_cart || viewId == R.id.shopping_cart_point) {
            if (mEventListener != null) {
                map = new HashMap<>();
                String adid = "LV011";
                map.put("adid", adid);
                mEventListener.makeEvent("pajk_live5th_click_procart", "点击-购物车", map, "live_broadcast.studio.qiang_cart.0");
            }
            // The cart link is opened only after a list response has arrived; the interaction is
            // reported either way.
            if (goodsResponse != null) {
                checkFloatViewAndGotoLink(thatContext, goodsResponse.shoppingCartUrl);
            }
            doMyInteract(HlinteractApiService.TYPE_CART);
        } else if (viewId == R.id.ll_no_content) {
            goodsRequestInfo = null;
            loadShoppingData(0);
        }
    }

    void addCouponsHeader() {
        // Inflated with no parent, then added to the list as a header if inflation produced a
        // view.
        mListViewHeader = LayoutInflater.from(thatContext).inflate(R.layout.ls_video_coupons_header, null);
        if (null != mListViewHeader) {
            mRecyclerView.addHeaderView(mListViewHeader);
        }
    }

    /**
     * Runs 500 ms later and reads pageNum at run time, so it sees the page that getGoodsList set
     * just before posting. Page 1 completes a refresh; any other page, for example 3 after a
     * load-more, completes a load.
     */
    private void stopRefreshingAnimation() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (pageNum == 1) {
                    mRecyclerView.completeRefresh();
                } else {
                    mRecyclerView.completeLoad(0);
                }
            }
        }, 500);
    }

    /**
     * 外部可以检查到该直播间句柄实时直播间购物车商品数
     */
    public void refreshGoodsCountInCart() {
        // Requires room content and a visible panel. It copies the current room fields into the
        // reused cart request on every call and passes true, so only the badge is updated.
        if (mShowGoodsContent == null) return;
        if (isShowing()) {//当前view在显示状态才去获取
            if (cartRequestInfo == null) {
                cartRequestInfo = new Api_ADROUTER_AdGoodsListRequest();
            }
            cartRequestInfo.pageNo = 1;
            cartRequestInfo.pageSize = 10;
            cartRequestInfo.timesCode = mShowGoodsContent.timesCode;
            cartRequestInfo.roomId = mShowGoodsContent.bizId;
            cartRequestInfo.bizType = mShowGoodsContent.bizType;
            cartRequestInfo.outBizType = mShowGoodsContent.outBizType;
            cartRequestInfo.videoId = mShowGoodsContent.videoId;
            cartRequestInfo.type = mShowGoodsContent.type;
            cartRequestInfo.broadcastId = mShowGoodsContent.broadcastId;
            getAdGoodsList(cartRequestInfo, true);
        }
    }

    private void loadData() {
        // Dropping the request makes loadShoppingData start a fresh page-1 request.
        goodsRequestInfo = null; //重置了请求列表体
        loadShoppingData(0);
    }

    /**
     * Exceptions are caught and printed, so a failure here leaves the UI as it was.
     */
    protected void getGoodsList(Api_ADROUTER_AdGoodsResponse adGoodsResponse) {
        try {
            if (adGoodsResponse != null) {
                goodsResponse = adGoodsResponse;
                if (adGoodsResponse.adGoods != null && adGoodsResponse.adGoods.size() > 0) {
                    // Page 1 replaces the list and scrolls to the top; any later page is appended
                    // to what is already shown.
                    if (adGoodsResponse.pageNo == 1) {
                        mGoodsVoList.clear();
                    }
                    mGoodsVoList.addAll(adGoodsResponse.adGoods);
                    mAdapter.notifyDataSetChanged();
                    if (adGoodsResponse.pageNo == 1) {
                        mRecyclerView.smoothScrollToPosition(0);
                    }
                } else if (adGoodsResponse.coupons == null || adGoodsResponse.coupons.size() <= 0) {
                    mEmptyLl.setVisibility(VISIBLE);
                    hideLoading();
                    mRecyclerView.setVisibility(GONE);
                    mRecyclerViewLayout.setVisibility(GONE);
                    stopRefreshingAnimation();
                    return;
                }
                hideLoading();
                mRecyclerView.setVisibility(VISIBLE);
                mRecyclerViewLayout.setVisibility(VISIBLE);
                mEmptyLl.setVisibility(GONE);
                // The no-more flag and pageNum are updated only on this path; pageNum must be set
                // before stopRefreshingAnimation at the end reads it.
                onHasNext(adGoodsResponse.hasNext);
                pageNum = adGoodsResponse.pageNo;
            } else {
                // A null response, from a failed request or a success with no body, shows the
                // empty view.
                mEmptyLl.setVisibility(VISIBLE);
                hideLoading();
                mRecyclerView.setVisibility(GONE);
                mRecyclerViewLayout.setVisibility(GONE);
            }
            stopRefreshingAnimation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posted 500 ms later; a false value marks the list as having no more pages.
     */
    public void onHasNext(final boolean isHasieNext) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRecyclerView.setNoMore(!isHasieNext);
            }
        }, 500);
    }

    @Override
    public void handleMessage(Message msg) {
    }

    /**
     * 访问网络拿到商品列表
     */
    private void getAdGoodsList(Api_ADROUTER_AdGoodsListRequest request, final boolean isCheckCartGood/*是否查询购物车数*/) {
        if (request == null) return;
        // Types 1 and 2 use the live-sale service, whose reply is converted into the ad-router
        // response shape so that both branches feed notifyGetGoodsResult the same type. Every
        // other type uses the ad-router service.
        if (request.type == 2 || request.type == 1) {//直播
            LiveSaleApiService.getLiveGoodsList(getContext(), request, new NetworkService.OnResponseListener<Api_LiveSaleApi_getLiveGoodsListResponse>() {
                @Override
                public void onInernError(int statusCode, String error) {
                    // A transport error is reported as a failure with no response, then a
                    // network-error toast is shown.
                    notifyGetGoodsResult(false, null, isCheckCartGood);
                    LSToast.makeShortText(thatContext, thatContext.getString(R.string.ls_video_shopping_network_error)).show();
                }

                @Override
                public void onComplete(boolean success, Api_LiveSaleApi_getLiveGoodsListResponse response, int statusCode, String error) {
                    Api_ADROUTER_AdGoodsResponse adrouterAdGoodsResponse = Api_LiveSaleApi_getLiveGoodsListResponse.convert2Api_ADROUTER_AdGoodsResponse(response);
                    // Success is judged only by statusCode being 0; the success flag is not
                    // consulted.
                    notifyGetGoodsResult(statusCode == 0, adrouterAdGoodsResponse, isCheckCartGood);
                }
            });
        } else {
            AdRouterApiSerevice.getAdGoodsList(getContext(), request, new NetworkService.OnResponseListener<Api_ADROUTER_AdGoodsResponse>() {
                @Override
                public void onInernError(int statusCode, String error) {
                    notifyGetGoodsResult(false, null, isCheckCartGood);
                    LSToast.makeShortText(thatContext, thatContext.getString(R.string.ls_video_shopping_network_error)).show();
                }

                @Override
                public void onComplete(boolean success, Api_ADROUTER_AdGoodsResponse response, int statusCode, String error) {
                    notifyGetGoodsResult(statusCode == 0, response, isCheckCartGood);
                }
            });
        }
    }

    /**
     * Routes a result in two ways. A cart check updates only the badge, and its failures are
     * ignored. A list load on page 1 also refreshes the coupons, total and badge before the list;
     * later pages update only the list. A failed list load shows the empty view.
     */
    private void notifyGetGoodsResult(boolean success, Api_ADROUTER_AdGoodsResponse response, boolean isCheckCartGood) {
        if (success) {//成功
            if (isCheckCartGood) {
                if (response != null) {
                    setShoppingCartData(response.shoppingCartCount);
                }
            } else {
                if (response != null && response.pageNo == 1) {
                    initCouponsView(response.coupons);
                    setGoodsTotalNum(response.total);
                    setShoppingCartData(response.shoppingCartCount);
                }
                getGoodsList(response);
            }
        } else {
            if (!isCheckCartGood) {
                getGoodsList(null);
            }
        }
    }

    /**
     * 更新购物车数量
     *
     * @param goodsCount
     */
    private void setShoppingCartData(long goodsCount) {
        // Negative counts are ignored and leave the badge as it was. Counts above 99 show "..."
        // instead of a number: 120 shows "...", while 42 shows "42".
        if (goodsCount < 0) {
            return;
        }
        goodsCountInCart = goodsCount;
        if (goodsCount > 99) {
            mCartPoint.setText("...");
        } else {
            mCartPoint.setText(String.valueOf(goodsCount));
        }
    }

    private void initCouponsView(List<Api_ADROUTER_Coupon> coupons) {
        // Null or empty coupons leave whatever coupons were shown before.
        if (coupons == null || coupons.size() <= 0) {
            return;
        }
        if (null != mListViewHeader) {
            mCoupons.clear();
            mCoupons.addAll(coupons);
            showCouponsBySize(mCoupons.size());
        }
    }

    private void showCouponsBySize(int size) {//暂支持横向
        // Each call builds a new horizontal layout manager and a new adapter over mCoupons. A size
        // of 0 changes nothing.
        RecyclerView recyclerView = (RecyclerView) mListViewHeader.findViewById(R.id.more_coupons_layout);
        if (size > 0) {
            recyclerView.setVisibility(VISIBLE);
            recyclerView.setAnimation(null);
            LinearLayoutManager mgr = new LinearLayoutManager(getContext());
            mgr.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(mgr);
            recyclerView.setAdapter(new CouponsAdapter(getContext(), mCoupons, mCouponsHandler));
        }
    }

    private void loadShoppingData(int pageNo) {
        // Needs room content with a non-negative bizId; otherwise it only logs.
        if (mShowGoodsContent != null && mShowGoodsContent.bizId >= 0) {
            if (goodsRequestInfo == null) {
                // A fresh request starts at page 1 with page size 10.
                goodsRequestInfo = new Api_ADROUTER_AdGoodsListRequest();
                goodsRequestInfo.pageNo = 1;
                goodsRequestInfo.pageSize = 10;
            }
            // The room fields are copied on every call, so changes to mShowGoodsContent apply to
            // the next page request.
            goodsRequestInfo.bizType = mShowGoodsContent.bizType;
            goodsRequestInfo.roomId = mShowGoodsContent.bizId;
            goodsRequestInfo.timesCode = mShowGoodsContent.timesCode;
            goodsRequestInfo.outBizType = mShowGoodsContent.outBizType;
            goodsRequestInfo.videoId = mShowGoodsContent.videoId;
            goodsRequestInfo.broadcastId = mShowGoodsContent.broadcastId;
            goodsRequestInfo.type = mShowGoodsContent.type;
            // 0 keeps the request's current pageNo (1 for a fresh one). Any other value sets the
            // page, for example 3 from load-more.
            if (pageNo != 0) {
                goodsRequestInfo.pageNo = pageNo;
            }
            getAdGoodsList(goodsRequestInfo, false);
        } else {
            Logger.log(TAG, "ShowGoodsContent error" + mShowGoodsContent);
        }
    }

    /**
     * Shows the loading layout and starts its frame animation if the drawable is an
     * AnimationDrawable; errors are only printed.
     */
    private void showLoading() {
        try {
            mLoadingLayout.setVisibility(VISIBLE);
            AnimationDrawable mAnimationDrawable = getLoading();
            if (null != mAnimationDrawable) mAnimationDrawable.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void hideLoading() {
        try {
            mLoadingLayout.setVisibility(GONE);
            AnimationDrawable mAnimationDrawable = getLoading();
            if (null != mAnimationDrawable) mAnimationDrawable.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获得加载动画
     */
    private AnimationDrawable getLoading() {
        // Returns the loading image's background when it is an AnimationDrawable. With no
        // background it falls back to the ic_loading resource. It returns null when there is no
        // image, no animation, or an exception.
        try {
            if (null == mLoadingImage) {
                return null;
            }
            Drawable background = mLoadingImage.getBackground();
            if (null == background) {
                background = getResources().getDrawable(R.drawable.ic_loading);
            }
            if (null != background && background instanceof AnimationDrawable) {
                return (AnimationDrawable) background;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 加入购物车
     */
    private void updateCart(final long goodsId, final long shopId, final String goodsCount) {
        // The same goodsCount string is sent as both bizCode and bizTicket.
        String bizCode = goodsCount;
        String bizTicket = goodsCount;
        PiggyApiService.addToCart(getContext(), shopId, goodsId, bizCode, bizTicket, new NetworkService.OnResponseListener<Api_BoolResp>() {
            @Override
            public void onInernError(int statusCode, String error) {
                onAddToCartError(statusCode);
            }

            @Override
            public void onComplete(boolean success, Api_BoolResp response, int code, String error) {
                // Success needs code 0 and a true value. Code 0 with a false or missing value
                // still goes to onAddToCartError(0), which shows the generic message.
                if (code == 0) {
                    if (response != null && response.value) {
                        // After a successful add, the badge is refreshed from the cart-count
                        // service rather than from the list response.
                        updateShoppingCartData();//购物车数量更新
                        LSToast.makeShortText(thatContext, thatContext.getString(R.string.ls_video_shopping_add_cart_ok)).show();
                    } else {
                        onAddToCartError(code);
                    }
                } else {
                    onAddToCartError(code);
                }
            }
        });
    }

    private void onAddToCartError(int errorCode) {
        int errResId;
        // Maps several codes to one message each: the two limit codes share one string, the two
        // system/argument codes share the "wait" string, and the two unsupported-type codes share
        // another.
        switch (errorCode) {
            case CART_ITEM_LIMIT_ERROR_50321003:
            case CART_SELLER_LIMIT_ERROR_50321004:
                errResId = R.string.ls_video_shopping_max_cart_num_error;
                break;
            case SYSTEM_ERROR_50321001:
            case ILLEGAL_ARGUMENT_50321002:
                errResId = R.string.ls_video_shopping_network_error_wait;
                break;
            case STORE_ITEM_NOT_MATCH_ERROR_50321008:
                errResId = R.string.ls_video_shopping_goods_not_in_shop_error;
                break;
            case SELLERTYPE_NOT_SUPPORT_ERROR_50321006:
            case ITEMTYPE_NOT_SUPPORT_ERROR_50321007:
                errResId = R.string.ls_video_shopping_not_support_add_cart_error;
                break;
            default:
                errResId = R.string.ls_video_shopping_add_cart_error;
        }
        LSToast.makeShortText(thatContext, thatContext.getString(errResId)).show();
    }

    /**
     * 获取购物车最新数目
     */
    private void updateShoppingCartData() {
        // Only queries when the room has a non-empty outBizType. Network errors are ignored, and
        // the badge changes only for code 0 with a body.
        if (mShowGoodsContent != null && !TextUtils.isEmpty(mShowGoodsContent.outBizType)) {
            PiggyApiService.getBizCartNum(getContext(), mShowGoodsContent.outBizType, new NetworkService.OnResponseListener<Api_PIGGY_CartNumDTO>() {
                @Override
                public void onInernError(int statusCode, String error) {
                }

                @Override
                public void onComplete(boolean success, Api_PIGGY_CartNumDTO response, int code, String error) {
                    if (code == 0 && response != null) {
                        setShoppingCartData(response.bizCartNum);
                    }
                }
            });
        }
    }

    /**
     * 设置中间商品总数
     *
     * @param adsCount
     */
    private void setGoodsTotalNum(int adsCount) {
        if (adsCount > 0) {
            // Builds prefix, then count, then suffix, and colours only the count's digits. start
            // and end are taken before the count is appended: with a 3-character prefix and count
            // 25, the span covers 3 to 5.
            StringBuilder text = new StringBuilder(thatContext.getString(R.string.ls_video_shopping_total_goods_empty));
            int start = text.length();
            int end = text.length() + String.valueOf(adsCount).length();
            StringBuilder itemBuilder = text.append(adsCount);
            itemBuilder.append(thatContext.getString(R.string.ls_video_shopping_number));
            ForegroundColorSpan foreColor = new ForegroundColorSpan(Color.parseColor("#FF4500"));
            SpannableString spannableString = new SpannableString(itemBuilder);
            spannableString.setSpan(foreColor, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mAllProducts.setText(spannableString);
        } else {
            // A zero or negative total shows the prefix string alone.
            mAllProducts.setText(thatContext.getString(R.string.ls_video_shopping_total_goods_empty));
        }
    }

    private void checkFloatViewAndGotoLink(Context context, String link) {
        boolean isAdGoodsRedirect = false;
        // Rooms with bizType 1 or outBizType "zbgw" (case-insensitive) must pass the float-view
        // permission check before navigating.
        if (null != mShowGoodsContent && (1 == mShowGoodsContent.bizType || "zbgw".equalsIgnoreCase(mShowGoodsContent.outBizType))) {
            isAdGoodsRedirect = true;
        }
        if (isAdGoodsRedirect) {
            // A result of -2 stops the navigation; any other result continues to the link.
            if (FloatViewUtil.checkPermissionAndShowDialog(context) == -2) {
                return;
            }
        }
        // Other rooms, and those that pass the check, open the link through the shared scheme
        // service.
        ServiceManager.get().getSchemeService().operateScheme(context, link);
    }

    /**
     * Receives coupon clicks and exposures from CouponsAdapter and reports them through
     * mEventListener. Clicks also claim the coupon.
     */
    private class CouponsHandler implements CouponsAdapter.CouponsListener {
        @Override
        public void OnCouponClick(final String couponId, int position) {
            // Room key sent with the claim: outBizType and bizId joined by an underscore, or empty
            // when there is no room content.
            String atomItemId = mShowGoodsContent != null ? mShowGoodsContent.outBizType + "_" + mShowGoodsContent.bizId : "";
            if (mEventListener != null) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("couponId", couponId);
                map.put("adid", "LV012");
                String spm = "live_broadcast.studio.qiang_coupon." + (position + 1);//优惠券点击
                mEventListener.makeEvent("click_coupon", "点击-优惠券", map, spm);
            }
            // The claim is sent even when no event listener is set; a transport error shows the
            // claim-failure toast.
            AdRouterApiSerevice.receiveCoupon(getContext(), couponId, atomItemId, new NetworkService.OnResponseListener<Api_ADROUTER_AdReceiveCouponResponse>() {
                @Override
                public void onInernError(int statusCode, String error) {
                    LSToast.makeShortText(thatContext, thatContext.getString(R.string.ls_video_shopping_network_error_get_coupon)).show();
                }

                @Override
                public void onComplete(boolean success, Api_ADROUTER_AdReceiveCouponResponse response, int statusCode, String error) {
                    // A null response shows nothing. Code 0 shows the success toast; any other
                    // code shows a message built from the server's msg.
                    if (response != null) {
                        if (Long.valueOf(response.code) == 0) {
                            LSToast.makeShortText(thatContext, thatContext.getString(R.string.ls_video_shopping_get_coupon_ok)).show();
                        } else {
                            LSToast.makeShortText(thatContext, thatContext.getString(R.string.ls_video_shopping_get_coupon_ko_msg, response.msg)).show();
                        }
                    }
                }
            });
        }

        @Override
        public void OnCouponExposure(String couponId, int position) {
            // Like the goods list, each coupon position sends its exposure once, tracked in
            // isCouponEvent; the spm suffix is 1-based.
            if (!isCouponEvent.get(position)) {
                isCouponEvent.append(position, true);//设置该位置的事件已经曝光过
                if (mEventListener != null) {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("couponId", String.valueOf(couponId));
                    map.put("adid", "LV012");
                    String spm = "live_broadcast.studio.qiang_coupon." + (position + 1);//优惠券第几张曝光
                    mEventListener.makeEventExposure("pajk_live5th_qiang_coupon_exposure", "曝光-优惠券", map, spm);
                }
            }
        }
    }
}
