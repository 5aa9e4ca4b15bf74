/*
 * Shows a grid of partner networks read from the remote app config and opens the one the user
 * taps. setupViews parses the config into two lists. The first is the networks allowed in Mexico,
 * and the second is those allowed in more than one country. onResume then gives the adapter one of
 * these lists, depending on the profile's locality. A tapped cell's string tag decides the path. A
 * package-like tag goes through a confirmation dialog to launchApp, which opens the installed app
 * or its store page. Any other tag is opened as a URL.
 */
package com.torravio.btg.presentation.ui.fragment;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.torravio.btg.R;
import com.torravio.btg.data.model.Btg.NetworkItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppConfigHelper;
import unnamed.BaseFragment;
import unnamed.DeviceUtils;
import unnamed.NetworksAdapter;
import unnamed.ProfileManager;

/**
 * Each cell's tag is read in onClick, so the adapter must set a String tag on every view it passes
 * here.
 */
public class NetworksFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Both lists are filled by setupViews and read by onResume, so setupViews must run before the
     * first onResume for the grid to show anything.
     */
    public List<NetworkItem> mexicoNetworks = new ArrayList<>();
    public List<NetworkItem> multiCountryNetworks = new ArrayList<>();


    @BindView(R.id.imagen_asset)
    public ImageView mImagenAsset;

    @BindView(R.id.view_bg)
    public View mViewBg;

    @BindView(R.id.view_bg_2)
    public View mViewBg2;

    @BindView(R.id.rl_container)
    public RelativeLayout mRelativeContainer;

    @BindView(R.id.grid_networks)
    public ListView mGridNetworks;


    /**
     * Created lazily on the first onResume and then reused, so the list chosen at that point stays
     * bound for the fragment's lifetime.
     */
    public NetworksAdapter adapter = null;
    /**
     * Left at zero when the theme does not resolve the action bar attribute.
     */
    public int actionBarSize;

    public static NetworksFragment newInstance() {

        Bundle args = new Bundle();

        NetworksFragment fragment = new NetworksFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Looks up the Play Store client's package and returns true only if it exists and its label
     * contains the expected store name. A missing package yields false, not an exception.
     */
    public static boolean isGooglePlayInstalled(Context pContext) {
        PackageManager pm = pContext.getPackageManager();
        boolean app_installed;
        try {
            String label = (String) pm.getPackageInfo("com.android.vending", PackageManager.GET_ACTIVITIES)
                    .applicationInfo.loadLabel(pm);
            boolean hasLabel = !TextUtils.isEmpty(label);
            boolean isPlayStore = label.contains("Google Play Store");
            app_installed = hasLabel && isPlayStore;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    /**
     * Launch order is: the one hard-coded package opens a web page in a browser. Otherwise an
     * installed app with a launch intent is started directly. Failing that, the app's store page
     * opens in the Play Store app if present, or as a Play Store web page if not.
     */
    private void launchApp(String packageName, DialogInterface dialog, int which) {

        Intent launchIntent = getActivity().getPackageManager().getLaunchIntentForPackage(packageName);

        PackageManager packageManager = requireContext().getPackageManager();

        boolean isAppInstalled = isPackageInstalled(packageName, packageManager);

        try {
            // For this package the installed state is ignored and a browser is always targeted
            // through a main selector intent.
            if (packageName.equals("com.moviecity.app")) {

                Intent intent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_BROWSER);
                intent.setData(Uri.parse("https://www.foxplay.com"));
                startActivity(intent);

            } else {
                // Both checks are needed because an installed package can still lack a launcher
                // activity, in which case getLaunchIntentForPackage returns null.
                if (isAppInstalled && launchIntent != null) {
                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    startActivity(launchIntent);

                } else {

                    // Chooses the market URI scheme only when the store client is present, since
                    // without it nothing may handle that scheme.
                    if (isGooglePlayInstalled(requireContext())) {

                        Intent storeIntent = new Intent(Intent.ACTION_VIEW);
                        storeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        storeIntent.setData(Uri.parse("market://details?id=" + packageName));
                        startActivity(storeIntent);

                    } else {
                        Intent storeIntent = new Intent(Intent.ACTION_VIEW);
                        storeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        storeIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
                        startActivity(storeIntent);
                    }
                }
            }
        } catch (ActivityNotFoundException exc) {

            // Any branch above that finds no matching activity ends here with a long toast instead
            // of a crash.
            Toast.makeText(requireContext(), "No se puede abrir la página web, asegurate de tener un explorador web instalado.", Toast.LENGTH_LONG).show();
        }
    }

    public final void openUrl(String trailer) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(trailer));
        startActivity(intent);
    }

    /**
     * Shows nothing when the fragment is detached, since there is no activity to host the dialog.
     * The dialog cannot be dismissed by back press or an outside tap, so one of the two buttons
     * must be chosen.
     */
    public void showConfirmDialog(String message, int okResId, DialogInterface.OnClickListener okListener, int noResId, DialogInterface.OnClickListener noListener) {
        if (getActivity() != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setCancelable(false);
            builder.setMessage(message);
            builder.setPositiveButton(okResId, okListener);
            builder.setNegativeButton(noResId, noListener);
            builder.create();
            // Setting the title after create() still takes effect, because show() builds the
            // dialog again from the builder's current state.
            builder.setTitle(R.string.dialog_recover_password_v2_title);
            builder.show();
        }
    }

    @Override
    public void setupViews() {
        TypedValue tv = new TypedValue();
        if (getActivity().getTheme().resolveAttribute(R.attr.actionBarSize, tv, true)) {
            // Converts the resolved dimension into pixels for the current display density.
            actionBarSize = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
        }

        mRelativeContainer.setPadding(0, (int) getResources().getDimension(R.dimen.dimen_16), 0, 0);

        // Clearing rather than appending keeps repeated setupViews calls from duplicating entries.
        if (mexicoNetworks == null) {
            mexicoNetworks = new ArrayList<>();
        } else {
            mexicoNetworks.clear();
        }

        if (multiCountryNetworks == null) {
            multiCountryNetworks = new ArrayList<>();
        } else {
            multiCountryNetworks.clear();
        }


        JSONObject networksConfig = AppConfigHelper.getModuleConfig(AppConfigHelper.AppModule.NETWORKS);
        JSONArray items;
        try {
            // Expected shape is an android_devices object holding a networks_list array. Each
            // element has enabled, package_name, url-logo and allowed_countries.
            items = networksConfig.getJSONObject("android_devices").getJSONArray("networks_list");
            for (int i = 0; i < items.length(); i++) {


                // Only entries whose enabled value equals 1 are shown. Any other value skips the
                // entry.
                if (items.getJSONObject(i).getInt("enabled") == 1) {
                    String packageName = items.getJSONObject(i).getString("package_name");
                    String urlLogo = items.getJSONObject(i).getString("url-logo");

                    JSONArray countries = items.getJSONObject(i).getJSONArray("allowed_countries");

                    // A set collapses repeated country codes, so ["MX","MX"] counts as one
                    // country.
                    HashSet<String> countryList = new HashSet<>();

                    for (int j = 0; j < countries.length(); j++) {
                        countryList.add(countries.getString(j));
                    }

                    // The two checks are independent, so one entry can land in both lists.
                    // ["MX","US"] goes to both, ["MX"] only to the Mexico list, and ["US","AR"]
                    // only to the multi-country list.
                    if (countryList.contains("MX")) {
                        mexicoNetworks.add(new NetworkItem(urlLogo, packageName));
                    }
                    if (countryList.size() > 1) {

                        multiCountryNetworks.add(new NetworkItem(urlLogo, packageName));
                    }
                }


            }

        } catch (JSONException e) {

        }
    }

    /**
     * Flags 0 asks only whether the package exists. NameNotFoundException is turned into false.
     */
    public final boolean isPackageInstalled(String packageName, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void onClick(View v) {


        String tag = (String) v.getTag();

        // Tags beginning with "com." are treated as package names and need confirmation before
        // leaving the app. Every other tag is opened directly as a URL.
        if (tag.startsWith("com.")) {
            openExternalApp(tag);
        } else {
            openUrl(tag);
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        if (adapter == null) {
            adapter = new NetworksAdapter();

            // Secondary-locality profiles see networks allowed in several countries, and all
            // others see the Mexico list.
            List<NetworkItem> networkItemList = ProfileManager.isSecondaryLocality() ? multiCountryNetworks : mexicoNetworks;

            adapter.setItems(networkItemList);
            // Five columns on tablets, three elsewhere.
            adapter.setColumnCount(DeviceUtils.isTablet() ? 5 : 3);
            adapter.setClickListener(this);

            mGridNetworks.setAdapter(adapter);
        }

        // Runs on every resume, including after the first setup, so the grid redraws if the bound
        // list changed.
        adapter.notifyDataSetChanged();

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_networks;
    }

    /**
     * The accept button runs launchApp for this package, and cancel runs the no-op handler.
     */
    public void openExternalApp(String packageName) {

        showConfirmDialog(getString(R.string.opening_external_app), R.string.dialogs_accept,
                (dialog, which) -> launchApp(packageName, dialog, which), R.string.dialogs_cancel,
                (dialog, which) -> onCancelDialog(dialog, which));
    }

    public static void onCancelDialog(DialogInterface dialog, int which) {
        //User Cancel dialog
    }
}
