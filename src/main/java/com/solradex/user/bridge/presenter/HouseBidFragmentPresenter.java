/*
 * Drives a house bid screen that places or updates an intention order. loadOfferPriceConfigParam
 * fetches the bid config and turns it into four bounds, which validData then checks the typed
 * price and intent gold against. getRequestPayInfo turns the same entries into a ProductPayInfo,
 * which AddHouIntentNoPay or modifyHouIntentNoPay sends as a new or a modified order. The current
 * HouseBidModel, the loan choice and every screen change go through the IHouseBidFragmentUI passed
 * in at construction. Until the config has loaded, all four bounds stay 0, so only a negative
 * intent gold fails the range checks.
 */
package com.solradex.user.bridge.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.zenrefen.library.component.logger.Logger;
import com.solradex.base.util.ToastUtil;
import com.solradex.net.business.base.Presenter;
import com.solradex.net.ops.LFServiceOps;
import com.solradex.net.ops.LFUserInfoOps;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.user.R;
import com.solradex.user.bridge.iui.IHouseBidFragmentUI;
import com.solradex.user.business.housedetail.ownhouse.model.ProductPayInfo;
import com.solradex.user.business.model.HouseBidModel;
import com.solradex.user.business.model.OfferPriceConfigParamModel;
import com.solradex.user.business.servicemodel.request.AddHouIntentionOrderRequest;
import com.solradex.user.business.servicemodel.request.ModifyHouIntentionOrderRequest;
import com.solradex.user.business.servicemodel.request.OfferPriceConfigParamRequest;
import com.solradex.user.business.servicemodel.response.AddHouIntentionOrderResponse;
import com.solradex.user.business.servicemodel.response.ModifyHouIntentionOrderResponse;
import com.solradex.user.business.servicemodel.response.OfferPriceConfigParamResponse;

import java.math.BigDecimal;

public class HouseBidFragmentPresenter extends Presenter {

    /**
     * Used for string resources and for toasts; its getString also builds the error text passed to
     * closeFragment.
     */
    private Context context;

    private IHouseBidFragmentUI iHouseBidFragmentUI;

    /**
     * Stays null until a response with status 1 arrives.
     */
    public OfferPriceConfigParamModel offerPriceConfigParamModel;

    // 最小意向金
    public BigDecimal minIntentGold = BigDecimal.valueOf(0);
    // 最大意向金
    public BigDecimal maxIntentGold = BigDecimal.valueOf(0);
    // 最小出价
    public BigDecimal minRequestPrice = BigDecimal.valueOf(0);
    // 最大出价
    public BigDecimal maxRequestPrice = BigDecimal.valueOf(0);

    public HouseBidFragmentPresenter(Context context, IHouseBidFragmentUI iHouseBidFragmentUI) {
        this.context = context;
        this.iHouseBidFragmentUI = iHouseBidFragmentUI;
    }

    /**
     * 加载出价配置参数
     */
    public void loadOfferPriceConfigParam() {
        // Loads the config and derives the bounds. On success setData lets the UI draw them, and
        // any bad response closes the fragment with a message. onServiceFail is empty, so a failed
        // call leaves the old bounds in place and the fragment open.
        OfferPriceConfigParamRequest request = new OfferPriceConfigParamRequest();
        LFServiceReqModel.Builder<OfferPriceConfigParamResponse> builder = new LFServiceReqModel.Builder<>();
        builder.setProcessServiceError(true);
        builder.setRequest(request)
                .setResponseClass(OfferPriceConfigParamResponse.class)
                .setServiceListener(new OnServiceListener<OfferPriceConfigParamResponse>() {
                    @Override
                    public void onServiceSuccess(OfferPriceConfigParamResponse response, String optional) {
                        if (response != null && response.getData() != null) {
                            if (response.getStatus() == 1) {
                                offerPriceConfigParamModel = response.getData();
                                minIntentGold = offerPriceConfigParamModel.intentGoldLow;
                                maxIntentGold = offerPriceConfigParamModel.intentGoldUp;
                                try {
                                    // The price bounds are the config rates times the house's
                                    // total sell price, cut to whole numbers by intValue: a rate
                                    // of 0.9 on a total of 305 gives 274.5, stored as 274.
                                    int minPrice = offerPriceConfigParamModel.offerPriceRateLow.multiply(BigDecimal.valueOf(iHouseBidFragmentUI.getCurrentHouseBidModel().getTotalSellPrice())).intValue();
                                    int maxPrice = offerPriceConfigParamModel.offerPriceRateUp.multiply(BigDecimal.valueOf(iHouseBidFragmentUI.getCurrentHouseBidModel().getTotalSellPrice())).intValue();
                                    minRequestPrice = BigDecimal.valueOf(minPrice);
                                    maxRequestPrice = BigDecimal.valueOf(maxPrice);
                                    iHouseBidFragmentUI.setData();
                                } catch (Exception e) {
                                    iHouseBidFragmentUI.closeFragment(context.getString(R.string.service_error_common));
                                }
                            } else {
                                // A readable response whose status is not 1 closes the fragment
                                // with the server's own message.
                                iHouseBidFragmentUI.closeFragment(response.getMessage());
                            }

                        } else {
                            iHouseBidFragmentUI.closeFragment(context.getString(R.string.service_error_common));
                        }
                    }

                    @Override
                    public void onServiceFail(LFServiceError error, String optional) {

                    }
                });
        LFServiceOps.loadData(builder.build(), iHouseBidFragmentUI);
    }

    /**
     * 修改房源意向单（无需支付）
     */
    public void modifyHouIntentNoPay(final ProductPayInfo request) {
        // A null ProductPayInfo sends nothing and gives no feedback, which is what happens when
        // getRequestPayInfo has failed.
        if (request != null) {
            ModifyHouIntentionOrderRequest modifyOrder = new ModifyHouIntentionOrderRequest();
            modifyOrder.setHouseTotalPrice(request.getHouseTotalPrice());
            modifyOrder.setOfferPrice(request.getHouseOfferPrice());
            modifyOrder.setIntentGold(request.getTotalMoney());
            modifyOrder.setHouseId(request.getProductId());
            modifyOrder.setGuestId(LFUserInfoOps.getUserId());
            modifyOrder.setPayType(request.getIsLoan());
            // Ties this change to the bid already placed; the pkid is cut to an int by intValue.
            modifyOrder.setPreBidId(iHouseBidFragmentUI.getCurrentHouseBidModel().getPkid()
                    .intValue());
            LFServiceReqModel.Builder<ModifyHouIntentionOrderResponse> builder = new LFServiceReqModel.Builder<>();
            builder.setRequest(modifyOrder)
                    .setResponseClass(ModifyHouIntentionOrderResponse.class)
                    .setServiceListener(
                            new OnServiceListener<ModifyHouIntentionOrderResponse>() {
                                @Override
                                public void onServiceSuccess(
                                        ModifyHouIntentionOrderResponse response,
                                        String optional) {
                                    if (response != null
                                            && response.getAddOrderResult() != null) {
                                        // When the call succeeds, an empty order id or "0" counts
                                        // as a finished bid; any other id hands off to payment
                                        // with the wallet number.
                                        if (response.succeeded()) {
                                            // 修改预定单成功，0支付时默认已经支付成功了
                                            String orderId = response.getAddOrderResult().getOrderId();
                                            if (TextUtils.isEmpty(orderId) || "0".equalsIgnoreCase(orderId)) {
                                                iHouseBidFragmentUI.onBidOk(true);
                                            } else {
                                                iHouseBidFragmentUI.gotoMainPayActivity(response
                                                        .getAddOrderResult().getOrderId(), response
                                                        .getAddOrderResult().getWalletNum());
                                            }
                                        } else {
                                            // A response that did not succeed, or had no order
                                            // result, shows the server message as a toast; a null
                                            // response shows the generic error.
                                            ToastUtil.show(context,
                                                    response.getMessage());
                                        }
                                    } else {
                                        if (response != null) {
                                            ToastUtil.show(context,
                                                    response.getMessage());
                                        } else {
                                            ToastUtil.show(context,
                                                    context.getString(R.string.service_error_common));
                                        }

                                    }
                                }

                                @Override
                                public void onServiceFail(LFServiceError error,
                                                          String optional) {

                                }
                            });
            LFServiceOps.loadData(builder.build(), iHouseBidFragmentUI);
        }

    }

    /**
     * 添加房源意向单（无需支付）
     */
    public void AddHouIntentNoPay(final ProductPayInfo request) {
        // Builds the same fields as modifyHouIntentNoPay but without a preBidId, and a null
        // request is again ignored.
        if (request != null) {
            AddHouIntentionOrderRequest addOrder = new AddHouIntentionOrderRequest();
            addOrder.setHouseTotalPrice(request.getHouseTotalPrice());
            addOrder.setOfferPrice(request.getHouseOfferPrice());
            addOrder.setIntentGold(request.getTotalMoney());
            addOrder.setHouseId(request.getProductId());
            addOrder.setGuestId(LFUserInfoOps.getUserId());
            addOrder.setPayType(request.getIsLoan());
            LFServiceReqModel.Builder<AddHouIntentionOrderResponse> builder = new LFServiceReqModel.Builder<>();
            builder.setRequest(addOrder)
                    .setResponseClass(AddHouIntentionOrderResponse.class)
                    .setServiceListener(
                            new OnServiceListener<AddHouIntentionOrderResponse>() {
                                @Override
                                public void onServiceSuccess(
                                        AddHouIntentionOrderResponse response,
                                        String optional) {
                                    if (response != null
                                            && response.getAddOrderResult() != null) {
                                        // Unlike the modify path, this checks status == 1 rather
                                        // than succeeded(), and a success always goes on to
                                        // payment, even with an empty or "0" order id.
                                        if (response.getStatus() == 1) {
                                            iHouseBidFragmentUI.gotoMainPayActivity(response
                                                    .getAddOrderResult().getOrderId(), response
                                                    .getAddOrderResult().getWalletNum());
                                        } else {
                                            ToastUtil.show(context,
                                                    response.getMessage());
                                        }
                                    } else {
                                        if (response != null) {
                                            ToastUtil.show(context,
                                                    response.getMessage());
                                        } else {
                                            ToastUtil.show(context,
                                                    context.getString(R.string.service_error_common));
                                        }

                                    }
                                }

                                @Override
                                public void onServiceFail(LFServiceError error,
                                                          String optional) {

                                }
                            });
            LFServiceOps.loadData(builder.build(), iHouseBidFragmentUI);
        }
    }

    /**
     * 验证请求价格和意向金数据
     */
    public boolean validData(String requestPrice, String intentGold) {
        // hasWrong collects range faults for one field at a time and is reset before the intent
        // gold is checked; needOk is cleared only by the "nothing changed" check at the end.
        boolean hasWrong = false;
        boolean needOk = true;
        // 约束请求价格
        double doubleRequestPrice;
        try {
            // A null, empty or non-numeric price throws here and jumps to the catch below, so the
            // range and decimal checks are skipped.
            doubleRequestPrice = Double.valueOf(requestPrice);
            if (doubleRequestPrice < minRequestPrice.doubleValue()) {
                hasWrong = true;
            }
            // A max of 0 means no upper limit, which is the case before the config has loaded.
            if (maxRequestPrice.doubleValue() > 0) {
                if (doubleRequestPrice > maxRequestPrice.doubleValue()) {
                    hasWrong = true;
                }
            }
            // The decimal check runs before the range toast, so "300.5" shows the whole-number
            // message even if it is out of range.
            if (requestPrice.contains(".")) {
                ToastUtil.show(context, context.getString(R.string.bid_small));
                return false;
            }
            if (hasWrong) {
                ToastUtil.show(context, context
                        .getString(R.string.remind_mesage,
                                context.getString(R.string.bid_price)));
                return false;
            }
        } catch (Exception e) {
            // A blank price is an error only on a first bid; on a raise it falls back to the
            // current bid price, so that field counts as unchanged.
            if (iHouseBidFragmentUI.getCurrentHouseBidModel().isFirstBid()) {
                ToastUtil.show(context, context
                        .getString(R.string.remind_mesage,
                                context.getString(R.string.bid_price)));
                return false;
            }
            doubleRequestPrice = iHouseBidFragmentUI.getCurrentHouseBidModel().getBidPrice();
        }
        // 验证意向金
        hasWrong = false;
        double intenGold;
        try {
            // The ranges apply to the entered amount plus the deposit already held. Example: with
            // a deposit of 500 and an entry of "300", the total checked is 800.
            intenGold = Double.valueOf(intentGold) + iHouseBidFragmentUI.getCurrentHouseBidModel().getDeposit();
            if (Double.valueOf(intentGold) < 0) {
                hasWrong = true;
            }
            // The minimum is skipped when the total is 0. With a min of 1000 and no deposit, "0"
            // passes but "200" fails.
            if (intenGold < minIntentGold.doubleValue()) {
                if (intenGold > 0) {
                    hasWrong = true;
                }
            }
            if (maxIntentGold.doubleValue() > 0) {
                if (intenGold > maxIntentGold.doubleValue()) {
                    hasWrong = true;
                }
            }
            // On a raise, the total may not fall below the deposit already held.
            if (!iHouseBidFragmentUI.getCurrentHouseBidModel().isFirstBid()) {
                if (intenGold < iHouseBidFragmentUI.getCurrentHouseBidModel().getDeposit()) {
                    hasWrong = true;
                }
            }
            // As with the price, a decimal point is rejected before the range toast.
            if (intentGold.contains(".")) {
                ToastUtil.show(context, context.getString(R.string.intent_gold_small));
                return false;
            }
            if (hasWrong) {
                ToastUtil.show(context, context
                        .getString(R.string.remind_mesage,
                                context.getString(R.string.bid_intent_gold)));
                return false;

            }
        } catch (Exception e) {
            // As with the price, a blank amount fails only on a first bid; on a raise the total
            // falls back to the current deposit.
            if (iHouseBidFragmentUI.getCurrentHouseBidModel().isFirstBid()) {
                ToastUtil.show(context, context
                        .getString(R.string.remind_mesage,
                                context.getString(R.string.bid_intent_gold)));
                return false;
            }
            intenGold = iHouseBidFragmentUI.getCurrentHouseBidModel().getDeposit();
        }
        // This rejects a submit that changes nothing. Example: on a raise with both fields blank,
        // the price becomes the bid price and the total becomes the deposit, so only flipping the
        // loan choice (offerType != 0 means a loan) lets it pass.
        if (doubleRequestPrice == iHouseBidFragmentUI.getCurrentHouseBidModel().getBidPrice()
                && intenGold == iHouseBidFragmentUI.getCurrentHouseBidModel().getDeposit()
                && iHouseBidFragmentUI.isNeedLoan() == (iHouseBidFragmentUI.getCurrentHouseBidModel()
                .getOfferType() != 0)) {
            ToastUtil.show(context, context.getString(R.string.remind_same_mesage));
            needOk = false;
        }
        return needOk;
    }


    /**
     * 获取提交订单数据
     */
    public ProductPayInfo getRequestPayInfo(String intentGold, String requestPrice) {
        ProductPayInfo request = new ProductPayInfo();
        try {
            HouseBidModel currentHouseBidModel = iHouseBidFragmentUI.getCurrentHouseBidModel();
            Long mHouseIntentGold;
            // An empty intent gold becomes "0", but a null string throws and ends in the catch,
            // which returns null.
            if (intentGold.equalsIgnoreCase("")) {
                intentGold = "0";
            }
            // The total is the entry plus the deposit cut to an int. Example: "300" with a deposit
            // of 500.0 gives 800.
            mHouseIntentGold = Long.valueOf(intentGold) + Long.valueOf("" + (int) currentHouseBidModel.getDeposit());
            // A blank price falls back to the current bid price cut to an int, then is multiplied
            // by 10000. Example: "350" gives 3500000.
            Long mHouseOfferPrice = Long.valueOf(requestPrice.equalsIgnoreCase("") ? "" + (int) currentHouseBidModel
                    .getBidPrice()
                    : requestPrice) * 10000;
            request.setTotalMoney(mHouseIntentGold);
            request.setProductId(Long.valueOf(currentHouseBidModel.getHouseID()));
            if (!currentHouseBidModel.isFirstBid()) {
                // On a raise, the amount to pay is the new total less the deposit already held,
                // and busOrderId links it to the bid's pkid.
                request.setPayMoney(mHouseIntentGold - currentHouseBidModel.getDeposit());
                request.setProductType(101); // 已预定加价

                request.setBusOrderId(currentHouseBidModel.getPkid());
            } else {
                request.setPayMoney(mHouseIntentGold);
                request.setProductType(100); // 首次预定
            }
            request.setHouseOfferPrice(mHouseOfferPrice);
            // The total sell price gets the same factor of 10000 as the offer price, while
            // setAdditional keeps the unscaled figure followed by the wan string.
            request.setHouseTotalPrice(currentHouseBidModel.getTotalSellPrice() * 10000);
            request.setIsLoan(iHouseBidFragmentUI.isNeedLoan() ? 1 : 0);
            request.setPayName("意向金支付");
            request.setAdditional(currentHouseBidModel.getTotalSellPrice()
                    + context.getString(R.string.wan));
            return request;
        } catch (Exception e) {
            Logger.e(e.getMessage(), "HouseBidFragment");
            return null;
        }

    }

}
