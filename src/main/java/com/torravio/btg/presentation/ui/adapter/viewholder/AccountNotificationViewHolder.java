/*
 * Fills one row of an account notification list from either an Asset or a Content element, showing
 * an image, a title, an optional network logo and a schedule or duration line. bind first resets
 * the description to visible and the network logo to gone. It then takes the branch matching the
 * element's runtime type; any other type gets only the click handlers. Tapping the row opens
 * DetailActivity with the element as a serialized extra. Tapping the options icon hands that icon,
 * tagged with the element, to the listener given at construction.
 */
package com.torravio.btg.presentation.ui.adapter.viewholder;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torravio.btg.R;
import com.torravio.btg.data.model.Ooyala.asset.Asset;
import com.torravio.btg.data.model.Toolbox.content.Content;
import com.torravio.btg.data.model.Toolbox.content.Network;
import com.torravio.btg.presentation.ui.activity.DetailActivity;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.AssetImageLoader;
import unnamed.BaseViewHolder;
import unnamed.ContentImageLoader;
import unnamed.DateUtils;

/**
 * Typed on Object because one row layout shows two unrelated models; bind tells them apart with
 * instanceof checks.
 */
public class AccountNotificationViewHolder extends BaseViewHolder<Object> {

    @BindView(R.id.ll_container)
    public LinearLayout mLinearContainer;
    @BindView(R.id.img_asset)
    public ImageView mImagenAsset;
    @BindView(R.id.img_network)
    public ImageView mImagenNetwork;
    @BindView(R.id.tv_description)
    public TextView mTextViewDescription;
    @BindView(R.id.tv_title)
    public TextView mTextViewTitle;
    @BindView(R.id.img_options)
    public ImageView mImagenOptions;

    /**
     * Shared listener supplied by whoever creates the row; it receives the options icon with the
     * bound element stored as its tag, so one listener can serve every row.
     */
    public View.OnClickListener clickListener;

    public AccountNotificationViewHolder(View view, View.OnClickListener clickListener) {
        super(view);
        this.clickListener = clickListener;
        // Fills the @BindView fields from the row layout; each id must exist there with a matching
        // view type or binding fails.
        ButterKnife.bind(this, view);
    }

    @Override
    public void bind(Object element) {
        super.bind(element);
        // Rows are reused, so visibility left by an earlier bind is reset here before each branch
        // decides again.
        mTextViewDescription.setVisibility(View.VISIBLE);
        mImagenNetwork.setVisibility(View.GONE);

        if (element instanceof Asset) {

            Asset asset = (Asset) element;

            // Stays null when there is no metadata, and the loader then gets no content id.
            String id = null;

            if (asset.getMetadata() != null) {
                id = asset.getMetadata().getContentId();
            }

            AssetImageLoader.loadImage(getContext(), mImagenAsset, asset.getImages(), id);

            try {
                SimpleDateFormat sdf = new SimpleDateFormat("dd' / 'MMM' a las 'hh:mm a");
                SimpleDateFormat sdf2 = new SimpleDateFormat("hh:mm a");

                // A live window needs both start and end; with only one of them the duration
                // fallback is used instead.
                if (asset.getMetadata() != null &&
                        asset.getMetadata().getLiveStartTime() != null && asset.getMetadata().getLiveEndTime() != null) {

                    Date date = DateUtils.parse(asset.getMetadata().getLiveStartTime());
                    Date date1 = DateUtils.parse(asset.getMetadata().getLiveEndTime());

                    // Same-day programs show only a time range in the short pattern; programs on
                    // other days show the start date and time in the longer pattern.
                    if (DateUtils.isToday(asset.getMetadata().getLiveStartTime())) {
                        mTextViewDescription.setText(sdf2.format(date) + " - " + sdf2.format(date1));
                    } else {
                        mTextViewDescription.setText(sdf.format(date));
                    }

                } else if (asset.getDuration() != null) {
                    // Duration is treated as seconds: 5400 gives 90 minutes, so horas is 1 and
                    // minutos is 30, producing "1 h 30 min ". Anything under 60 seconds leaves
                    // both at zero, the string empty and the description hidden.
                    int min = (int) (asset.getDuration() / 60);
                    int horas = min / 60;
                    int minutos = min % 60;

                    String duracion = "";
                    duracion = (horas > 0) ? horas + " h " : "";
                    duracion += (minutos > 0) ? minutos + " min " : "";

                    if (duracion != null && !duracion.isEmpty()) {
                        duracion = duracion.trim() + " ";
                    }

                    if (duracion != null && !duracion.trim().isEmpty()) {
                        mTextViewDescription.setText(duracion);
                    } else {
                        mTextViewDescription.setVisibility(View.INVISIBLE);
                    }

                } else {
                    mTextViewDescription.setVisibility(View.INVISIBLE);
                }

            } catch (Exception e) {
                // Any parse or format failure hides the description rather than showing a partial
                // value.
                mTextViewDescription.setVisibility(View.INVISIBLE);
            }

            // Falls back to the R.string.nothing text when the asset has no display name.
            mTextViewTitle.setText(asset.getDisplayName() != null ? asset.getDisplayName() : getContext().getString(R.string.nothing));

            // Placeholder assets take their network logo and title from metadata; the title uses
            // the first localizable entry and overrides the display name set above.
            if (asset.getType().equalsIgnoreCase("Placeholder")) {
                if (asset.getMetadata() != null) {
                    if (asset.getMetadata().getNetworkId() != null) {
                        ContentImageLoader.loadNetworkLogo(getContext(), mImagenNetwork, asset.getMetadata().getNetworkId());
                    }

                    if (asset.getMetadata().getLocalizableData() != null && asset.getMetadata().getLocalizableData().size() > 0) {
                        mTextViewTitle.setText(asset.getMetadata().getLocalizableData().get(0).getLocalizableName() != null ? asset.getMetadata().getLocalizableData().get(0).getLocalizableName() : getContext().getString(R.string.nothing));
                    }

                }
            }

        } else if (element instanceof Content) {

            Content content = (Content) element;

            ContentImageLoader.loadContentImages(getContext(), mImagenAsset, content.getImages());

            // Only the first network supplies the logo; with no networks the logo stays gone.
            if (content.getNetworks() != null && content.getNetworks().size() > 0) {
                Network network = content.getNetworks().get(0);
                if (network.getNetwork() != null) {
                    ContentImageLoader.loadNetworkLogo(getContext(), mImagenNetwork, network.getNetwork());
                }
            }

            try {
                SimpleDateFormat sdf = new SimpleDateFormat("dd' / 'MMM' a las 'hh:mm a");
                SimpleDateFormat sdf2 = new SimpleDateFormat("hh:mm a");

                // The schedule comes from the first flight inside the first flight group; a
                // missing list or entry throws, and the catch hides the description.
                Date date = DateUtils.parse(content.getFlights().get(0).getFlights().get(0).getStart());
                Date date1 = DateUtils.parse(content.getFlights().get(0).getFlights().get(0).getEnd());

                if (DateUtils.isToday(content.getFlights().get(0).getFlights().get(0).getStart())) {
                    // On the same day a range is shown when both ends parse, otherwise whichever
                    // single time parsed; if neither parsed, text from an earlier bind remains.
                    if (date != null && date1 != null) {
                        mTextViewDescription.setText(sdf2.format(date) + " - " + sdf2.format(date1));
                    } else if (date != null) {
                        mTextViewDescription.setText(sdf2.format(date));
                    } else if (date1 != null) {
                        mTextViewDescription.setText(sdf2.format(date1));
                    }
                } else {
                    // On other days the start is shown in the long pattern; a null start makes
                    // format throw, which the catch turns into a hidden description.
                    mTextViewDescription.setText(sdf.format(date));
                }

            } catch (Exception e) {
                mTextViewDescription.setVisibility(View.INVISIBLE);
            }

            mTextViewTitle.setText(content.getTitle());

        }

        // Listeners are replaced on every bind so each captures the element now shown, not one
        // from a previous use of this row.
        mLinearContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mIntent = new Intent(getContext(), DetailActivity.class);
                // The cast requires the element to implement Serializable; it travels under the
                // key EXTRA_ELEMENT.
                mIntent.putExtra("EXTRA_ELEMENT", (Serializable) element);
                getContext().startActivity(mIntent);
            }
        });

        mImagenOptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Storing the element as the view's tag is how the shared listener learns which
                // row was tapped.
                v.setTag(element);
                clickListener.onClick(v);
            }
        });
    }
}
