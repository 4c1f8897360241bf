/*
 * Renders the purchase screen by inflating premium_view into this RelativeLayout and forwarding
 * taps on the yearly, monthly, lifetime, restore and close areas to a PremiumListener. Each
 * contract setter looks up its child by id on every call and sets text, color, typeface or
 * visibility, so the presenter drives all content. The background video is started from a URI,
 * muted and looped. Context and listener are held weakly, and click handlers do nothing once the
 * listener has been collected.
 */
package premium.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import app.res.ViewIds;

import com.BribeNor.postermaker.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.lang.ref.WeakReference;

public class PremiumView extends RelativeLayout implements PremiumViewContract {

    /**
     * Weak, so the view does not keep its presenter reachable, while the presenter holds the view
     * strongly.
     */
    private WeakReference<Context> contextRef = null;
    private WeakReference<PremiumListener> listenerRef = null;


    /**
     * Inflation and click wiring happen here, so the child lookups in every setter work as soon as
     * construction returns.
     */
    public PremiumView(Context context, PremiumListener listener) {
        super(context);
        contextRef = new WeakReference<>(context);
        listenerRef = new WeakReference<>(listener);
        initViews();
    }

    /**
     * Passing this as the root attaches the inflated children directly to this view. The whole
     * plan layouts take the taps rather than separate buttons, so a tap anywhere in a plan starts
     * its purchase.
     */
    public void initViews() {
        LayoutInflater inflater = (LayoutInflater)
                contextRef.get().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.premium_view, this);
        findViewById(ViewIds.annual_plan_lay).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listenerRef.get() != null) {
                    listenerRef.get().purchaseYearly();
                }
            }
        });
        findViewById(ViewIds.monthly_plan_lay).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listenerRef.get() != null) {
                    listenerRef.get().purchaseMonthly();
                }
            }
        });
        findViewById(ViewIds.purchase_template_layout).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listenerRef.get() != null) {
                    listenerRef.get().purchaseInApp();
                }
            }
        });
        // Close pauses and hides a playing video before notifying the listener, so playback has
        // stopped by the time the host handles the close.
        findViewById(ViewIds.btn_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listenerRef.get() != null) {
                    if(((VideoView)findViewById(ViewIds.video_loader)).isPlaying())
                    {
                        ((VideoView)findViewById(ViewIds.video_loader)).setVisibility(GONE);
                        ((VideoView)findViewById(ViewIds.video_loader)).pause();
                    }
                    listenerRef.get().onClose();
                }
            }
        });
        findViewById(ViewIds.btn_restorePurchase).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listenerRef.get() != null) {
                    listenerRef.get().restorePurchases();
                }
            }
        });
        // The header always gets this fixed asset font; createFromAsset throws if the asset is
        // absent, which fails construction.
        TextView text_view=(TextView) findViewById(ViewIds.txt_header);
        Typeface typeface=Typeface.createFromAsset(contextRef.get().getAssets(), "abc.otf");
        text_view.setTypeface(typeface);
     }

    @Override
    public void stopVideo() {
        // A paused video is left as it is; only a playing one is hidden and paused.
        if(((VideoView)findViewById(ViewIds.video_loader)).isPlaying())
        {
            ((VideoView)findViewById(ViewIds.video_loader)).setVisibility(GONE);
            ((VideoView)findViewById(ViewIds.video_loader)).pause();

        }
    }

    @Override
    public void setInAppItemPurchaseButtonTextColor(int colorGreen) {
        ((TextView) findViewById(ViewIds.btn_purchase_template))
                .setTextColor(colorGreen);
    }

    @Override
    public void setInAppItemPurchaseLayoutVisibility(int visibility) {

    }

    @Override
    public void setInAppItemPriceText(String price_caption) {
        ((TextView) findViewById(ViewIds.txt_price_purchase_template))
                .setText(price_caption);
    }

    /**
     * Text and green purchased color both go to btn_purchase_template.
     */
    @Override
    public void setInAppItemPurchaseButtonText(String buy_caption) {
        ((TextView) findViewById(ViewIds.btn_purchase_template))
                .setText(buy_caption);
    }

    /**
     * Sets the drawable as the background rather than the image content, so it stretches to the
     * view's bounds.
     */
    public void setLogo(int resourceId) {
        findViewById(ViewIds.img_logo).setBackgroundResource(resourceId);
    }

    /**
     * Glide decodes the resource as an animated GIF into the logo ImageView, with disk caching
     * turned off for this request.
     */
    public void setLogoAsGIF(int resourceId) {
        ImageView ivLogo= (ImageView) findViewById(ViewIds.img_logo);
        Glide.with(this)
                .asGif()
                .load(resourceId)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                .into(ivLogo);
    }

    @Override
    public void setLogoVisibility(int visibility) {
        findViewById(ViewIds.img_logo).setVisibility(visibility);
    }

    @Override
    public void setMonthlySubsIntroPriceLayoutVisibility(int visibility) {
        findViewById(ViewIds.month_intro_amount_lay).setVisibility(visibility);
    }

    @Override
    public void setMonthlySubsIntroPriceText(String intro_offer_caption) {
        ((TextView) findViewById(ViewIds.month_intro_amount_txt))
                .setText(intro_offer_caption);
    }

    @Override
    public void setMonthlySubsLayoutVisibility(int visibility) {
        findViewById(ViewIds.monthly_plan_lay).setVisibility(visibility);
    }

    @Override
    public void setMonthlySubsPriceText(String price_caption) {
        ((TextView) findViewById(ViewIds.month_regular_amount_txt))
                .setText(price_caption);
    }

    /**
     * The start-now caption, the trial caption and the purchased text all land in trial_txt_month,
     * so whichever call comes last wins.
     */
    @Override
    public void setMonthlySubsPurchaseButtonText(String buy_caption) {
        ((TextView) findViewById(ViewIds.trial_txt_month))
                .setText(buy_caption);
    }

    @Override
    public void setMonthlySubsPurchaseButtonTextColor(int colorGreen) {
        ((TextView) findViewById(ViewIds.trial_txt_month))
                .setTextColor(colorGreen);
    }

    /**
     * Removes playback controls, points the VideoView at the parsed URI and starts it. The
     * prepared listener mutes and loops the player; the completion listener restarts it and turns
     * looping on if playback still ends.
     */
    @Override
    public void setPlayVideoInVideoView(String videoUrl) {
        VideoView vidView =(VideoView)findViewById(ViewIds.video_loader);
        vidView.setMediaController(null);

        vidView.setVideoURI(Uri.parse(videoUrl));
        vidView.setOnPreparedListener(videoPreparedListener);
        vidView.requestFocus();
        vidView.start();
        vidView.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
            @Override
            public void onCompletion(MediaPlayer vmp)
            {
                vmp.start();
                vmp.setLooping(true);
            }
        });
    }
    /**
     * Runs once the media is prepared; a volume of 0,0 mutes both channels so the video plays
     * silently.
     */
    MediaPlayer.OnPreparedListener videoPreparedListener=new MediaPlayer.OnPreparedListener()
    {
        @Override
        public void onPrepared(MediaPlayer mp) {
            try {


                if (mp.isPlaying()) {
                    mp.stop();
                    mp.release();
                    mp = new MediaPlayer();
                }

                mp.setVolume(0, 0);
                mp.setLooping(true);
                mp.start();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    };

    /**
     * The primary face goes to the three plan titles; the header keeps the font set in initViews.
     */
    @Override
    public void setPrimaryFont(Typeface primaryFont) {
        ((TextView)findViewById(ViewIds.annual_txt)).setTypeface(primaryFont);
        ((TextView)findViewById(ViewIds.month_txt)).setTypeface(primaryFont);
        ((TextView)findViewById(ViewIds.text_purchase_template)).setTypeface(primaryFont);
         }

    /**
     * The secondary face covers sub-header, product, price, trial, offer, restore and info texts.
     */
    @Override
    public void setSecondaryFont(Typeface secondaryFont) {


        ((TextView)findViewById(ViewIds.txt_sub_header)).setTypeface(secondaryFont);
        ((TextView)findViewById(ViewIds.txt_product1)).setTypeface(secondaryFont);
        ((TextView)findViewById(ViewIds.txt_product2)).setTypeface(secondaryFont);
        ((TextView)findViewById(ViewIds.trial_txt_yearly)).setTypeface(secondaryFont);
        ((TextView)findViewById(ViewIds.annual_intro_amount_txt)).setTypeface(secondaryFont);
        ((TextView)findViewById(ViewIds.annual_approx_amount_txt)).setTypeface(secondaryFont);
        ((TextView)findViewById(ViewIds.annual_regular_amount_txt)).setTypeface(secondaryFont);
        ((TextView)findViewById(ViewIds.offer_txt)).setTypeface(secondaryFont);
        ((TextView)findViewById(ViewIds.trial_txt_month)).setTypeface(secondaryFont);
        ((TextView)findViewById(ViewIds.month_intro_amount_txt)).setTypeface(secondaryFont);
        ((TextView)findViewById(ViewIds.month_regular_amount_txt)).setTypeface(secondaryFont);
        ((TextView)findViewById(ViewIds.btn_purchase_template)).setTypeface(secondaryFont);
        ((TextView)findViewById(ViewIds.txt_price_purchase_template)).setTypeface(secondaryFont);
        ((TextView)findViewById(ViewIds.txt_restorePurchase)).setTypeface(secondaryFont);
        ((TextView)findViewById(ViewIds.txt_info)).setTypeface(secondaryFont);
    }

    /**
     * The presenter calls this only with GONE, when no savings banner could be computed.
     */
    @Override
    public void setYearlyOfferBannerLayoutVisibility(int visibility) {
        findViewById(ViewIds.offer_banner_layout).setVisibility(visibility);

    }

    @Override
    public void setYearlySubsApproxPriceLayoutVisibility(int visibility) {
        findViewById(ViewIds.annual_approx_amount_lay).setVisibility(visibility);

    }

    @Override
    public void setYearlySubsApproxPriceText(String approx_offer_caption) {
        ((TextView) findViewById(ViewIds.annual_approx_amount_txt))
                .setText(approx_offer_caption);

    }

    @Override
    public void setYearlySubsIntroPriceLayoutVisibility(int visibility) {
        findViewById(ViewIds.annual_intro_amount_lay).setVisibility(visibility);

    }

    @Override
    public void setYearlySubsIntroPriceText(String intro_offer_caption) {
        ((TextView) findViewById(ViewIds.annual_intro_amount_txt))
                .setText(intro_offer_caption);
    }

    @Override
    public void setYearlySubsLayoutVisibility(int visibility) {
        findViewById(ViewIds.layout_yearly).setVisibility(visibility);
        if (visibility == VISIBLE)
            contextRef.get();
    }

    /**
     * Receives the save label and the percentage separated by a newline, so the banner shows two
     * lines, for example ending in 50%.
     */
    @Override
    public void setYearlySubsOfferText(String offer_caption) {
        ((TextView) findViewById(ViewIds.offer_txt))
                .setText(offer_caption);
    }

    @Override
    public void setYearlySubsPriceText(String price_caption) {
        ((TextView) findViewById(ViewIds.annual_regular_amount_txt))
                .setText(price_caption);
    }

    /**
     * Like the monthly one, this TextView holds the start-now, trial or purchased caption,
     * whichever was set last.
     */
    @Override
    public void setYearlySubsPurchaseButtonText(String buy_caption) {
        ((TextView) findViewById(ViewIds.trial_txt_yearly))
                .setText(buy_caption);
    }

    @Override
    public void setYearlySubsPurchaseButtonTextColor(int colorGreen) {
        ((TextView) findViewById(ViewIds.trial_txt_yearly))
                .setTextColor(colorGreen);
    }
}
