/*
 * Shows the details of one Sight passed in the launch intent: its picture, texts, optional fields,
 * menu actions and an ad banner. onCreate reads the Sight and wraps it in a SightViewModel. It
 * then wires the click and long-click handlers and fills the views, hiding each optional field
 * together with its title when the value is null or empty. The menu is prepared from the same
 * Sight, hiding the call, web, wiki and legend items that have no value. The selected items call,
 * open links, show the place on a map, or open the legend in a full-screen dialog.
 */
package com.rennoria.eurovision_2017kievcityguide.activities;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import city.guide.app.models.Sight;
import app.guide.core.viewmodel.SightViewModel;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.MutableLiveData;

import app.shared.utils.AppUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.rennoria.eurovision_2017kievcityguide.R;
import com.rennoria.eurovision_2017kievcityguide.views.dialogs.BaseFullScreenDialog;

import java.util.Objects;

public class SightActivity extends BaseActivity {

    public FloatingActionButton floatingButton;

    public SightViewModel viewModel;

    public ImageView pictureView;

    public MaterialButton wikiLegendButton;

    /**
     * Each optional value view has a matching title view that is hidden alongside it.
     */
    public TextView addressView, detailedDescription, priceView, priceTitle, freeEntryView,
            freeEntryTitle, sightseeingTime, sightseeingTimeTitle, shortDescription, title, workingTime, workingTimeTitle;

    /**
     * Copies text to the system clipboard as plain text labelled "text". It returns false instead
     * of throwing when the clipboard service is missing, because requireNonNull turns a null
     * service into the caught NullPointerException.
     */
    public static boolean copyToClipboard(SightActivity activity, String text) {
        try {
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("text", text);
            Objects.requireNonNull(clipboard).setPrimaryClip(clip);
            return true;
        } catch (NullPointerException e) {
            return false;
        }
    }

    public static Intent createIntent(Context context, Sight sight) {
        Intent intent = new Intent(context, SightActivity.class);
        // The Sight travels as a Parcelable extra under EXTRA_SIGHT, the key onCreate reads back.
        intent.putExtra("EXTRA_SIGHT", sight);
        return intent;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sight);

        Sight sight = getIntent().getParcelableExtra("EXTRA_SIGHT");

        // The factory is used only when no SightViewModel exists yet. After a configuration
        // change, the stored one is returned with the Sight it was first built from.
        SightViewModel.Factory factory = new SightViewModel.Factory(this.getApplication(), sight);
        ViewModelProvider store = new ViewModelProvider(this, factory);
        String canonicalName = SightViewModel.class.getCanonicalName();
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // Builds the same key that ViewModelProvider.get(Class) uses by default.
        String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName;
        viewModel = store.get(key, SightViewModel.class);

        initBanner((AdView) findViewById(R.id.banner));
        setSupportActionBar((BottomAppBar) findViewById(R.id.bottom_app_bar));
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

        wikiLegendButton = findViewById(R.id.button_wiki_legend);
        pictureView = findViewById(R.id.image_view_picture);
        floatingButton = findViewById(R.id.fab);
        addressView = findViewById(R.id.text_view_address);
        detailedDescription = findViewById(R.id.text_view_detailed_description);
        priceView = findViewById(R.id.text_view_price);
        priceTitle = findViewById(R.id.text_view_title_price);
        freeEntryView = findViewById(R.id.text_view_free_entry);
        freeEntryTitle = findViewById(R.id.text_view_title_free_entry);
        sightseeingTime = findViewById(R.id.text_view_sightseeing_time);
        sightseeingTimeTitle = findViewById(R.id.text_view_title_sightseeing_time);
        shortDescription = findViewById(R.id.text_view_short_description);
        title = findViewById(R.id.text_view_title);
        workingTime = findViewById(R.id.text_view_working_time);
        workingTimeTitle = findViewById(R.id.text_view_working_time_title);

        // The click opens the legend only when legend has text, while the button's visibility
        // further down depends on wikiLegend. A visible button with no legend therefore does
        // nothing.
        wikiLegendButton.setOnClickListener(v -> {
            String legend = viewModel.sight.legend;
            if (legend != null && !legend.isEmpty()) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                String dialogTitle = getResources().getString(R.string.activity_sight_title_legend);
                // Uses the same title key, message key and tag as the legend menu item, so both
                // paths open an identical dialog.
                BaseFullScreenDialog dialog = new BaseFullScreenDialog();
                Bundle args = new Bundle();
                args.putString("ARGUMENT_DIALOG_TITLE", dialogTitle);
                args.putString("ARGUMENT_DIALOG_MESSAGE", legend);
                dialog.setArguments(args);
                dialog.show(fragmentManager, "DIALOG_FULL_SCREEN");
            }
        });

        // Hands the sight's coordinates, as a geo:0,0?q= search, to any app that handles geo URIs;
        // if none is installed, an error message is shown instead.
        floatingButton.setOnClickListener(v -> {
            String coordinates = viewModel.sight.getCoordinates();
            Uri location = Uri.parse("geo:0,0?q=" + coordinates);
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, location);
            if (mapIntent.resolveActivity(this.getPackageManager()) != null)
                startActivity(mapIntent);
            else
                showMessage(getResources().getString(R.string.error_map_not_installed));
        });

        // A short click copies the text the address view displays, which is the sight's address
        // set further down; the message reports whether the copy worked.
        addressView.setOnClickListener(v -> {
            String gps = addressView.getText().toString();
            boolean success = copyToClipboard(SightActivity.this, gps);
            if (success)
                showMessage(getResources().getString(R.string.error_clipboard_copy_gps));
            else
                showMessage(getResources().getString(R.string.error_clipboard_copy_gps_failed));
        });

        // Shared by four text views; the view id picks which Sight field is copied. The title gets
        // a trailing period, so a title X is copied as "X.".
        View.OnLongClickListener listener = v -> {
            String text;
            switch (v.getId()) {
                case R.id.text_view_address:
                    text = viewModel.sight.address;
                    copyToClipboard(SightActivity.this, text);
                    break;
                case R.id.text_view_detailed_description:
                    text = viewModel.sight.detailedDescription;
                    copyToClipboard(SightActivity.this, text);
                    break;
                case R.id.text_view_short_description:
                    text = viewModel.sight.shortDescription;
                    copyToClipboard(SightActivity.this, text);
                    break;
                case R.id.text_view_title:
                    text = viewModel.sight.title;
                    text += ".";
                    copyToClipboard(SightActivity.this, text);
                    break;
            }
            // The confirmation appears whatever copyToClipboard returned.
            showMessage(getResources().getString(R.string.error_clipboard_copy_text));
            // Returning true consumes the long press, so the address view's click handler does not
            // also copy and show its own message.
            return true;
        };

        addressView.setOnLongClickListener(listener);
        detailedDescription.setOnLongClickListener(listener);
        shortDescription.setOnLongClickListener(listener);
        title.setOnLongClickListener(listener);

        String pictureUrl = viewModel.sight.picture;
        String priceValue = viewModel.sight.price;
        String wiki = viewModel.sight.wikiLegend;
        String freeEntry = viewModel.sight.freeEntry;
        String sightseeingTimeValue = viewModel.sight.sightseeingTime;
        String workingTimeValue = viewModel.sight.workingTime;

        // The picture is sized to the full screen width and half the screen height; on a 1080 by
        // 1920 screen that is 1080 by 960 pixels.
        int[] sizes = AppUtils.getScreenSize(this);
        int width = sizes[0];
        int height = sizes[1] / 2;

        // An empty picture field loads the unavailable image directly; otherwise the stored value
        // is turned into a URL by AppUtils.getLocalImageUrl. In both cases the loading image shows
        // until the request finishes, and the unavailable image replaces a failed load.
        if (pictureUrl.isEmpty()) {
            RequestCreator request = Picasso.get().load(R.drawable.image_unavailable_picture);
            request.resize(width, height).placeholder(R.drawable.image_loading_picture);
            request.error(R.drawable.image_unavailable_picture);
            request.into(pictureView, null);
        } else {
            pictureUrl = AppUtils.getLocalImageUrl(pictureUrl);
            RequestCreator request = Picasso.get().load(pictureUrl);
            request.resize(width, height).placeholder(R.drawable.image_loading_picture);
            request.error(R.drawable.image_unavailable_picture);
            request.into(pictureView, null);
        }
        // The wiki legend button is both disabled and removed from the layout when wikiLegend is
        // null or empty.
        if (wiki == null || wiki.isEmpty()) {
            wikiLegendButton.setEnabled(false);
            wikiLegendButton.setVisibility(View.GONE);
        }
        // Address, detailed description, short description and title are set without any check;
        // only the four fields that follow are hidden with their titles when empty.
        addressView.setText(viewModel.sight.address);
        detailedDescription.setText(viewModel.sight.detailedDescription);
        if (priceValue == null || priceValue.isEmpty()) {
            priceView.setVisibility(View.GONE);
            priceTitle.setVisibility(View.GONE);
        } else
            priceView.setText(viewModel.sight.price);
        shortDescription.setText(viewModel.sight.shortDescription);
        title.setText(viewModel.sight.title);
        if (workingTimeValue == null || workingTimeValue.isEmpty()) {
            workingTime.setVisibility(View.GONE);
            workingTimeTitle.setVisibility(View.GONE);
        } else
            workingTime.setText(viewModel.sight.workingTime);
        if (freeEntry == null || freeEntry.isEmpty()) {
            freeEntryView.setVisibility(View.GONE);
            freeEntryTitle.setVisibility(View.GONE);
        } else
            freeEntryView.setText(freeEntry);
        if (sightseeingTimeValue == null || sightseeingTimeValue.isEmpty()) {
            sightseeingTime.setVisibility(View.GONE);
            sightseeingTimeTitle.setVisibility(View.GONE);
        } else
            sightseeingTime.setText(sightseeingTimeValue);

        // The view model may already hold showAds from before a configuration change, so it is
        // created only when missing, while its value is recomputed on every onCreate.
        if (viewModel.showAds == null) {
            viewModel.showAds = new MutableLiveData<>();
        }
        // Ads are shown only when the sight allows them and isAdsFree() is false.
        viewModel.showAds.setValue(viewModel.sight.showAds && !isAdsFree());
        // The observer receives the value set just above once the activity starts. It then either
        // loads an ad request that registers the emulator and the resource device id as test
        // devices and shows the banner, or hides the banner.
        viewModel.showAds.observe(this, showAdBanner -> {
            AdView banner = (AdView) findViewById(R.id.banner);
            if ((Boolean) showAdBanner) {
                // Load ads.
                AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                        .addTestDevice(getResources().getString(R.string.device_id))
                        .build();
                banner.loadAd(adRequest);
                banner.setVisibility(View.VISIBLE);
            } else {
                banner.setVisibility(View.GONE);
            }
        });
        // Asks for the menu to be prepared again, so onPrepareOptionsMenu hides the items this
        // sight has no data for.
        invalidateOptionsMenu();
    }

    @Override
    public void onBackPressed() {
        getOnBackPressedDispatcher().onBackPressed();
        finish();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // An item whose value is null or empty is hidden; the others keep the visibility given by
        // the menu resource.
        String phone = viewModel.sight.phone;
        String website = viewModel.sight.website;
        String wiki = viewModel.sight.wiki;
        String legend = viewModel.sight.legend;

        if (phone == null || phone.isEmpty())
            menu.findItem(R.id.menu_call).setVisible(false);
        if (website == null || website.isEmpty())
            menu.findItem(R.id.menu_web).setVisible(false);
        if (wiki == null || wiki.isEmpty())
            menu.findItem(R.id.menu_wiki).setVisible(false);
        if (legend == null || legend.isEmpty())
            menu.findItem(R.id.menu_legend).setVisible(false);

        return super.onPrepareOptionsMenu(menu);
    }

    @SuppressWarnings("SameReturnValue")
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_sight, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                onBackPressed();
                return true;
            }
            case R.id.menu_call: {
                // The phone number and links go unchanged to the callPhone and openLink helpers;
                // these items are hidden when their values are empty, so these cases see non-empty
                // text.
                String phone = viewModel.sight.phone;
                callPhone(phone);
                return true;
            }
            case R.id.menu_web: {
                String website = viewModel.sight.website;
                openLink(website);
                return true;
            }
            case R.id.menu_wiki: {
                String wiki = viewModel.sight.wiki;
                openLink(wiki);
                return true;
            }
            case R.id.menu_show_on_map: {
                // showOnMap receives the whole Sight, not only its coordinates.
                showOnMap(SightActivity.this, viewModel.sight);
                return true;
            }
            case R.id.menu_legend: {
                String legend = viewModel.sight.legend;
                final String dialogTitle = getResources().getString(R.string.activity_sight_title_legend);
                BaseFullScreenDialog dialog = new BaseFullScreenDialog();
                Bundle args = new Bundle();
                args.putString("ARGUMENT_DIALOG_TITLE", dialogTitle);
                args.putString("ARGUMENT_DIALOG_MESSAGE", legend);
                dialog.setArguments(args);
                dialog.show(getSupportFragmentManager(), "DIALOG_FULL_SCREEN");
                return true;
            }
            default: {
                return super.onOptionsItemSelected(item);
            }
        }
    }
}
