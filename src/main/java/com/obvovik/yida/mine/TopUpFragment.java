/*
 * Top-up screen where the user picks one of five preset amounts or types a custom one, sees the
 * chosen amount in moneyText, and pays through Alipay. Tapping pay sends a signed recharge
 * request; its RechargeCallback stores the returned order in payOrder and starts PayRunnable. That
 * worker posts its result to payHandler, and PayResultHandler posts an Alpay event back to this
 * fragment over EventBus. The progressDialog created here is shared by all of these classes, which
 * show and dismiss it at different stages.
 */
package com.obvovik.yida.mine;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obvovik.yida.R;
import com.obvovik.yida.common.YidaApplication;
import com.obvovik.yida.login.model.User;
import com.obvovik.yida.mine.about.FunctionActivity;
import com.obvovik.yida.mine.model.Alpay;
import com.obvovik.yida.util.AppUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class TopUpFragment extends Fragment implements View.OnClickListener {
  private Button expandButton;
  private RelativeLayout expandLayout;
  private LinearLayout ratioLayout;

  private RelativeLayout oneLayout;
  private TextView oneText;

  private RelativeLayout twoLayout;
  private TextView twoText;

  private RelativeLayout threeLayout;
  private TextView threeText;

  private RelativeLayout fourLayout;
  private TextView fourText;

  private RelativeLayout fiveLayout;
  private TextView fiveText;

  private RelativeLayout customLayout;
  private RelativeLayout restLayout;
  /**
   * Static, so it holds whichever input the most recently created view assigned;
   * TopUpAmountWatcher reads it through the class rather than through an instance.
   */
  public static EditText amountInput;
  /**
   * The amount shown to the user and the only source submitRecharge reads the fee from; presets
   * copy their text here, and the custom field writes digits here.
   */
  TextView moneyText;

  private RelativeLayout paymentButton;

  private TextView payDescText;
  private LinearLayout payIntroLayout;
  /**
   * Null until submitRecharge first runs, which creates a new one per call; RechargeCallback shows
   * it, and failure paths or the payment result dismiss it.
   */
  ProgressDialog progressDialog;
  @SuppressLint("HandlerLeak")
  Handler payHandler = new PayResultHandler(this);
  /**
   * Order string returned by the recharge request and read by PayRunnable; it is overwritten on
   * each successful request.
   */
  String payOrder;

  private void setClickListeners() {
    this.expandButton.setOnClickListener(this);
    this.expandLayout.setOnClickListener(this);
    this.oneLayout.setOnClickListener(this);
    this.twoLayout.setOnClickListener(this);
    this.threeLayout.setOnClickListener(this);
    this.fourLayout.setOnClickListener(this);
    this.fiveLayout.setOnClickListener(this);
    this.customLayout.setOnClickListener(this);
    this.paymentButton.setOnClickListener(this);
    this.payIntroLayout.setOnClickListener(this);
    this.payDescText.setOnClickListener(this);
  }

  /**
   * Highlights preset 1 to 5, layout and text together, and clears the others, keeping the
   * custom-entry row visible and the input row hidden. Selection 6 clears every preset, swaps the
   * rows and empties the input. Values outside 1 to 6 change nothing.
   */
  private void selectAmount(int selection) {
    switch (selection) {
      case 1:
        this.oneLayout.setSelected(true);
        this.oneText.setSelected(true);
        this.twoLayout.setSelected(false);
        this.twoText.setSelected(false);
        this.threeLayout.setSelected(false);
        this.threeText.setSelected(false);
        this.fourLayout.setSelected(false);
        this.fourText.setSelected(false);
        this.fiveLayout.setSelected(false);
        this.fiveText.setSelected(false);
        this.customLayout.setVisibility(View.VISIBLE);
        this.restLayout.setVisibility(View.GONE);
        break;
      case 2:
        this.oneLayout.setSelected(false);
        this.oneText.setSelected(false);
        this.twoLayout.setSelected(true);
        this.twoText.setSelected(true);
        this.threeLayout.setSelected(false);
        this.threeText.setSelected(false);
        this.fourLayout.setSelected(false);
        this.fourText.setSelected(false);
        this.fiveLayout.setSelected(false);
        this.fiveText.setSelected(false);
        this.customLayout.setVisibility(View.VISIBLE);
        this.restLayout.setVisibility(View.GONE);
        break;
      case 3:
        this.oneLayout.setSelected(false);
        this.oneText.setSelected(false);
        this.twoLayout.setSelected(false);
        this.twoText.setSelected(false);
        this.threeLayout.setSelected(true);
        this.threeText.setSelected(true);
        this.fourLayout.setSelected(false);
        this.fourText.setSelected(false);
        this.fiveLayout.setSelected(false);
        this.fiveText.setSelected(false);
        this.customLayout.setVisibility(View.VISIBLE);
        this.restLayout.setVisibility(View.GONE);
        break;
      case 4:
        this.oneLayout.setSelected(false);
        this.oneText.setSelected(false);
        this.twoLayout.setSelected(false);
        this.twoText.setSelected(false);
        this.threeLayout.setSelected(false);
        this.threeText.setSelected(false);
        this.fourLayout.setSelected(true);
        this.fourText.setSelected(true);
        this.fiveLayout.setSelected(false);
        this.fiveText.setSelected(false);
        this.customLayout.setVisibility(View.VISIBLE);
        this.restLayout.setVisibility(View.GONE);
        break;
      case 5:
        this.oneLayout.setSelected(false);
        this.oneText.setSelected(false);
        this.twoLayout.setSelected(false);
        this.twoText.setSelected(false);
        this.threeLayout.setSelected(false);
        this.threeText.setSelected(false);
        this.fourLayout.setSelected(false);
        this.fourText.setSelected(false);
        this.fiveLayout.setSelected(true);
        this.fiveText.setSelected(true);
        this.customLayout.setVisibility(View.VISIBLE);
        this.restLayout.setVisibility(View.GONE);
        break;
      case 6:
        this.oneLayout.setSelected(false);
        this.oneText.setSelected(false);
        this.twoLayout.setSelected(false);
        this.twoText.setSelected(false);
        this.threeLayout.setSelected(false);
        this.threeText.setSelected(false);
        this.fourLayout.setSelected(false);
        this.fourText.setSelected(false);
        this.fiveLayout.setSelected(false);
        this.fiveText.setSelected(false);
        this.customLayout.setVisibility(View.GONE);
        // Clearing the input here also fires any TopUpAmountWatcher already attached by an earlier
        // custom selection, which sets moneyText to 0.
        this.amountInput.setText("");
        this.restLayout.setVisibility(View.VISIBLE);
        break;
    }
  }

  /**
   * Must run before setClickListeners and selectAmount, which dereference the views found here.
   */
  private void findViews(View rootView) {
    this.expandButton = (Button) rootView.findViewById(R.id.ay_blipatn);
    this.expandLayout = (RelativeLayout) rootView.findViewById(R.id.ay_blipatn_rl);
    this.ratioLayout = (LinearLayout) rootView.findViewById(R.id.ratio);

    this.oneLayout = (RelativeLayout) rootView.findViewById(R.id.one_ly);
    this.oneText = (TextView) rootView.findViewById(R.id.one);
    this.twoLayout = (RelativeLayout) rootView.findViewById(R.id.two_ly);
    this.twoText = (TextView) rootView.findViewById(R.id.two);
    this.threeLayout = (RelativeLayout) rootView.findViewById(R.id.three_ly);
    this.threeText = (TextView) rootView.findViewById(R.id.three);
    this.fourLayout = (RelativeLayout) rootView.findViewById(R.id.four_ly);
    this.fourText = (TextView) rootView.findViewById(R.id.four);
    this.fiveLayout = (RelativeLayout) rootView.findViewById(R.id.five_ly);
    this.fiveText = (TextView) rootView.findViewById(R.id.five);
    this.customLayout = (RelativeLayout) rootView.findViewById(R.id.tv_ly);
    this.restLayout = (RelativeLayout) rootView.findViewById(R.id.rest_ly);
    this.amountInput = (EditText) rootView.findViewById(R.id.rest);
    this.moneyText = (TextView) rootView.findViewById(R.id.money_text);

    this.paymentButton = (RelativeLayout) rootView.findViewById(R.id.payment_btn);
    this.payDescText = (TextView) rootView.findViewById(R.id.pay_desc);
    this.payIntroLayout = (LinearLayout) rootView.findViewById(R.id.pay_introduce);
  }

  private void addAmountWatcher() {
    // Called from the custom-amount click, so the field is not watched until the user first
    // chooses the custom option.
    amountInput.addTextChangedListener(new TopUpAmountWatcher(this));
  }

  private void submitRecharge() {
    this.progressDialog = new ProgressDialog(getActivity());
    this.progressDialog.setMessage("请稍后...");

    HashMap<String, String> requestMap = AppUtils.buildCommonParams();
    // Text starting with ￥ has the sign split off before parsing, while bare digits from the
    // custom field parse directly. For ￥10.5, fee is 10.5 and totalFee is 1050.
    if (this.moneyText.getText().toString().trim().startsWith("￥")) {
      String moneyStr = this.moneyText.getText().toString().split("￥")[1];
      double fee = Double.parseDouble(moneyStr);
      // Amounts are sent in hundredths. Rounding matters because 19.99 * 100 comes out slightly
      // below 1999 in double arithmetic, which a plain cast would truncate to 1998.
      int totalFee = (int) Math.round(fee * 100);
      requestMap.put("totalFee", String.valueOf(totalFee));
    } else {
      double fee = Double.parseDouble(this.moneyText.getText().toString());
      int totalFee = (int) Math.round(fee * 100);

      requestMap.put("totalFee", String.valueOf(totalFee));
    }
    requestMap.put("userId", User.getInstance().uid);
    requestMap.put("subject", "乐学充值");
    requestMap.put("body", "乐学充值");
    requestMap.put("payType", "0");
    // The signature is computed over the map as filled so far, so it must be added after every
    // other parameter; any parameter put afterwards would not be covered.
    requestMap.put("sign", AppUtils.buildSignature(requestMap));
    OkHttpUtils.post().params(requestMap).url("https://api.recharge.example/webapp/app/v1/coin/rechargeCoin.do").build()
        .execute(new RechargeCallback(this));
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      // Both the button and its surrounding layout only expand the ratio panel; nothing here
      // collapses it again.
      case R.id.ay_blipatn:
      case R.id.ay_blipatn_rl:
        this.expandButton.setSelected(true);
        ratioLayout.setVisibility(View.VISIBLE);
        break;
      case R.id.one_ly:
        selectAmount(1);
        this.moneyText.setText(this.oneText.getText().toString());
        break;
      case R.id.two_ly:
        selectAmount(2);
        this.moneyText.setText(this.twoText.getText().toString());
        break;
      case R.id.three_ly:
        selectAmount(3);
        this.moneyText.setText(this.threeText.getText().toString());
        break;
      case R.id.four_ly:
        selectAmount(4);
        this.moneyText.setText(this.fourText.getText().toString());
        break;
      case R.id.five_ly:
        selectAmount(5);
        this.moneyText.setText(this.fiveText.getText().toString());
        break;
      case R.id.tv_ly:
        // Switches to custom entry: moneyText starts at 0, which the payment check treats as no
        // amount, until the watcher attached here copies typed digits into it.
        selectAmount(6);
        this.moneyText.setText("0");
        this.customLayout.setVisibility(View.GONE);
        this.restLayout.setVisibility(View.VISIBLE);
        addAmountWatcher();
        break;
      case R.id.payment_btn:
        // Only the exact text 0 is rejected; that is what the custom branch and the watcher on an
        // empty field write.
        if (this.moneyText.getText().toString().equals("0")) {
          Toast.makeText(getActivity(), "充值金额不能为空", Toast.LENGTH_SHORT).show();
        } else {
          submitRecharge();
        }
        break;
      case R.id.pay_desc:
        Intent intent = new Intent(getActivity(), FunctionActivity.class);
        intent.putExtra("code", 4);
        startActivity(intent);
        break;
      case R.id.pay_introduce:
        startActivity(new Intent(getActivity(), PayIntroduceActivity.class));
        break;
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Registered for the whole fragment lifetime, matching the unregister in onDestroy, so Alpay
    // events reach onEventMainThread even while the view is destroyed.
    EventBus.getDefault().register(this);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_top_up, container, false);
    findViews(rootView);
    setClickListeners();
    // Preset 1 is highlighted on every view creation, but moneyText is not changed, so it keeps
    // whatever the layout sets until a preset is tapped.
    selectAmount(1);
    return rootView;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  /**
   * EventBus delivers this on the main thread for the Alpay that PayResultHandler posts on status
   * 9000. Only a ret of 0 dismisses the dialog; other values show a failure toast and leave it
   * showing.
   */
  public void onEventMainThread(Alpay alpay) {
    if (alpay.getRet() == 0) {
      Toast.makeText(YidaApplication.appContext, "支付成功", Toast.LENGTH_SHORT).show();
      progressDialog.dismiss();
    } else {
      Toast.makeText(YidaApplication.appContext, "支付失败", Toast.LENGTH_SHORT).show();
    }
  }
}
