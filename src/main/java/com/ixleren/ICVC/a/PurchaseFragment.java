/*
 * Offers a premium app and the purchase of one topic. onCreateView binds the views and reads the
 * topic key from the fragment arguments; onResume fills the topic offer from the ProductInfo
 * stored under that topic item's description. A tap on the premium button opens the premium_app
 * URI in a viewer; a tap on the topic button gets the billing gateway and its helper, then either
 * buys at once or starts setup with a SetupListener that buys once setup succeeds. A finished
 * purchase goes to PurchaseListener.
 */
package com.ixleren.ICVC.a;

import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ixleren.ICVC.GlobalApplication;
import com.ixleren.ICVC.R;
import com.ixleren.ICVC.activity.HomeActivity;
import com.ixleren.ICVC.api.impl.BillingGatewayImpl;
import com.ixleren.ICVC.core.BillingHelper;
import com.ixleren.ICVC.core.ProductInfo;
import com.ixleren.ICVC.core.PurchaseFinishedListener;
import com.ixleren.ICVC.model.CategoryItem;

import java.util.Map;

public class PurchaseFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = "appdev" + PurchaseFragment.class.getSimpleName();

    private TextView premiumDescriptionView;
    private TextView premiumTitleView;
    private TextView purchaseTitleView;
    private TextView purchaseDescriptionView;
    private Button premiumButton;
    private Button topicButton;
    /**
     * Used as the key into the topic map, read from the arguments under the topic-query key.
     */
    int topicPosition;
    HomeActivity activity;
    GlobalApplication app;

    /**
     * Package-private and set in onClick, so SetupListener and PurchaseListener read the same
     * gateway and helper afterwards.
     */
    BillingGatewayImpl iabHelper;
    BillingHelper setupHelper;


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_premium_purchase) {
            Uri uri = Uri.parse(activity.getString(R.string.premium_app));
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }else if(v.getId() == R.id.btn_topic_purchase){
            iabHelper = BillingGatewayImpl.getInstance();
            setupHelper = iabHelper.getHelper(activity);
            if (setupHelper.isSetupDone()) {
                iabHelper.purchase(setupHelper, activity, purchaseListener,
                        ((CategoryItem) app.getTopics().get(topicPosition)).getDescription());
            } else {
                // When setup is not done, the purchase is deferred to
                // SetupListener.onSetupFinished.
                setupHelper.startSetup(new SetupListener(this));
            }
        }
    }

    /**
     * Built when the fragment is constructed, so it exists before any button tap needs it.
     */
    PurchaseFinishedListener purchaseListener = new PurchaseListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_iab, container, false);

        activity = (HomeActivity)getActivity();
        app = (GlobalApplication)activity.getApplication();

        premiumDescriptionView = (TextView) view.findViewById(R.id.premium_description);
        premiumTitleView = (TextView) view.findViewById(R.id.premium_title);
        purchaseTitleView = (TextView) view.findViewById(R.id.purchase_title);
        purchaseDescriptionView = (TextView) view.findViewById(R.id.purchase_description);
        // The fragment must be created with an argument bundle holding this int; getArguments is
        // called without a null check.
        topicPosition = getArguments().getInt("com.ixleren.ICVC.commandTopicQuery");
        this.premiumButton = (Button) view.findViewById(R.id.btn_premium_purchase);
        this.topicButton = (Button) view.findViewById(R.id.btn_topic_purchase);
        this.premiumButton.setOnClickListener(this);
        this.topicButton.setOnClickListener(this);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Only the topic map is checked; the products map must also be set and hold an entry for
        // the item's description, or the lines below throw.
        if (this.app.getTopics() != null) {
            Map products = this.app.getProducts();
            CategoryItem item = (CategoryItem) app.getTopics().get(topicPosition);
            premiumTitleView.setText(activity.getString(R.string.premium_title));
            premiumDescriptionView.setText(activity.getString(R.string.premium_description));
            ProductInfo productInfo = (ProductInfo) products.get(item.getDescription());
            purchaseTitleView.setText(productInfo.getTitle());
            purchaseDescriptionView.setText(productInfo.getDescription());
        }
    }
}
