/*
 * Lists the selected profile's upcoming reminders and lets the user choose a lead time of 5, 10 or
 * 15 minutes. Upcoming reminders are Realm ElementData records with a future start date. The
 * chosen time is saved to preferences. Changing it cancels and reinserts every future reminder
 * through ReminderScheduler and ReminderNotifier. Each list item opens a popup whose delete action
 * removes that reminder after confirmation and reloads the list. The options panel is toggled by
 * tapping the header row, and it also toggles after each selection.
 */
package com.torravio.btg.presentation.ui.fragment;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torravio.btg.R;
import com.torravio.btg.data.model.Database.ElementData;
import com.torravio.btg.data.model.Ooyala.asset.Asset;
import com.torravio.btg.data.model.Toolbox.content.Content;
import com.torravio.btg.presentation.ui.widgets.GridRecyclerView;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.BaseFragment;
import io.realm.RealmResults;
import unnamed.ElementState;
import unnamed.DeviceUtils;
import unnamed.FontLoader;
import unnamed.NotificationAdapter;
import unnamed.ProfileManager;
import unnamed.PopupMenuWrapper;
import unnamed.PreferenceStore;
import unnamed.ReminderNotifier;
import unnamed.ReminderScheduler;
import io.realm.Sort;

public class NotificationAccountFragment extends BaseFragment
        implements View.OnClickListener {

    @BindView(R.id.linear_options_notification)
    public LinearLayout mLinearOptionsNotification;

    @BindView(R.id.tv_time)
    public TextView mTextViewTime;

    @BindView(R.id.rg_time)
    public RadioGroup mRadioGroupTime;

    @BindView(R.id.rb_time5)
    public RadioButton mRadioButtonTime5;

    @BindView(R.id.rb_time10)
    public RadioButton mRadioButtonTime10;

    @BindView(R.id.rb_time15)
    public RadioButton mRadioButtonTime15;

    @BindView(R.id.recycler_notification)
    public GridRecyclerView mRecyclerNotification;

    public NotificationAdapter adapter;

    public static NotificationAccountFragment newInstance() {
        Bundle args = new Bundle();

        NotificationAccountFragment fragment = new NotificationAccountFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The stored time is applied before the change listener is attached. This way, checking the
     * saved radio button at startup does not trigger a requeue.
     */
    @Override
    public void setupViews() {

        final Typeface typeface = FontLoader.getFont(getActivity(), R.font.opensans);


        mRadioButtonTime5.setTypeface(typeface);
        mRadioButtonTime10.setTypeface(typeface);
        mRadioButtonTime15.setTypeface(typeface);

        // A grid manager with a span count of 1 behaves as a single-column vertical list.
        LinearLayoutManager linearLayoutManager = new GridLayoutManager(getActivity(), 1);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerNotification.setLayoutManager(linearLayoutManager);
        mRecyclerNotification.setHasFixedSize(true);

        // Defaults to 5 when nothing is stored. A stored value other than 5, 10 or 15 checks no
        // button and leaves the label unchanged.
        applyNotificationTime(PreferenceStore.get(Integer.class, "TIME_NOTIFICATION", 5));

        mRadioGroupTime.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {

                // Uses the group's current checked id. An id outside the three cases skips the
                // update but still toggles the panel and requeues.
                switch (radioGroup.getCheckedRadioButtonId()) {
                    case R.id.rb_time5:
                        applyNotificationTime(5);
                        break;
                    case R.id.rb_time10:
                        applyNotificationTime(10);
                        break;
                    case R.id.rb_time15:
                        applyNotificationTime(15);
                        break;
                }
                // Flips the panel's visibility, so a selection made while it is open closes it
                // again.
                mLinearOptionsNotification.setVisibility((mLinearOptionsNotification.getVisibility() == View.VISIBLE) ? View.GONE : View.VISIBLE);
                // Runs after applyNotificationTime, so the preference already holds the new time
                // when the reminders are reinserted.
                requeueNotifications();
            }
        });

    }

    /**
     * Each adapter view carries the Asset or Content it shows as its tag. Tags of any other type
     * open the menu, but delete then does nothing.
     */
    @Override
    public void onClick(View v) {


        // Captured as final so the anonymous menu listener below can read it.
        final Object tag = v.getTag();

        PopupMenuWrapper popup = new PopupMenuWrapper(getContext(), v);
        popup.inflate(R.menu.menu_notification);
        popup.setOnMenuItemClickListener(new PopupMenuWrapper.MenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action_delete:

                        if (tag instanceof Asset) {
                            final Asset asset = (Asset) tag;

                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setCancelable(false);

                            builder.setTitle(asset.getDisplayName());
                            builder.setMessage(R.string.notification_delete);

                            builder.setPositiveButton(R.string.dialogs_delete, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    // Deletion is followed by a full reload so the list drops the
                                    // removed item.
                                    ReminderNotifier.removeElement(asset);
                                    loadNotifications();
                                }
                            });

                            builder.setNegativeButton(R.string.dialogs_cancel, null);
                            builder.show();
                        }


                        if (tag instanceof Content) {
                            final Content content = (Content) tag;

                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setCancelable(false);

                            builder.setTitle(content.getTitle());
                            builder.setMessage(R.string.notification_delete);

                            builder.setPositiveButton(R.string.dialogs_delete, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    ReminderNotifier.removeElement(content);
                                    loadNotifications();
                                }
                            });

                            builder.setNegativeButton(R.string.dialogs_cancel, null);
                            builder.show();
                        }
                        break;
                    default:
                        break;
                }
                // Returning false reports the menu click as not consumed.
                return false;
            }
        });
        //displaying the popup
        popup.show();
    }

    @Override
    public void onResume() {
        super.onResume();

        loadNotifications();
    }

    /**
     * Load all the notifications for current profile
     */
    public final void loadNotifications() {

        // Only records starting after the current moment are listed, soonest first. The profile id
        // is read from ProfileManager at query time.
        RealmResults<ElementData> elementDatas = Realm.getDefaultInstance()
                .where(ElementData.class)
                .greaterThan("date_init", new Date())
                .equalTo("id_profile", ProfileManager.loadSelectedProfile() != null ? ProfileManager.loadSelectedProfile().getId() : "")
                .findAll()
                .sort("date_init", Sort.ASCENDING);

        if (elementDatas != null && elementDatas.size() > 0) {
            List<Object> items = new ArrayList<>();

            for (ElementData elementData : elementDatas) {
                // Type 1 records hold a serialized Asset and type 2 records a serialized Content.
                // Records of any other type are skipped without a placeholder.
                if (elementData.realmGet$type() == 1) {
                    items.add(DeviceUtils.fromJson(elementData.realmGet$content(), Asset.class));
                }

                if (elementData.realmGet$type() == 2) {
                    items.add(DeviceUtils.fromJson(elementData.realmGet$content(), Content.class));
                }
            }

            mRecyclerNotification.setVisibility(View.VISIBLE);
            // A new adapter is built on every reload instead of updating the existing one.
            adapter = new NotificationAdapter(this);
            adapter.setItems(items);
            mRecyclerNotification.setAdapter(adapter);
        } else {
            // With no upcoming records the list is hidden rather than shown empty.
            mRecyclerNotification.setVisibility(View.GONE);
        }
    }

    /**
     * Apply notification time
     *
     * @param time notification time
     */
    public final void applyNotificationTime(int time) {
        // Saved before the switch, so any value passed in is stored even when it matches no radio
        // button.
        PreferenceStore.put("TIME_NOTIFICATION", time, true);
        switch (time) {
            case 5:
                mRadioButtonTime5.setChecked(true);
                mTextViewTime.setText("5 " + getString(R.string.notification_min));
                break;
            case 10:
                mRadioButtonTime10.setChecked(true);
                mTextViewTime.setText("10 " + getString(R.string.notification_min));
                break;
            case 15:
                mRadioButtonTime15.setChecked(true);
                mTextViewTime.setText("15 " + getString(R.string.notification_min));
                break;
        }
    }

    /**
     * Requeue all notification with new time
     */
    public final void requeueNotifications() {

        // Unlike loadNotifications, this query has no profile filter, so future reminders of every
        // profile are rescheduled.
        RealmResults<ElementData> elementDatas = Realm.getDefaultInstance()
                .where(ElementData.class)
                .greaterThan("date_init", new Date())
                .findAll()
                .sort("date_init", Sort.ASCENDING);

        if (elementDatas != null && elementDatas.size() > 0) {

            for (ElementData elementData : elementDatas) {
                // Every field of the stored record is copied into a new object, with state reset
                // to NEW so it is treated as a fresh reminder when inserted.
                ElementData newNotification = new ElementData();
                newNotification.realmSet$id(elementData.realmGet$id());
                newNotification.realmSet$type(elementData.realmGet$type());
                newNotification.realmSet$id_profile(elementData.realmGet$id_profile());
                newNotification.realmSet$id_content(elementData.realmGet$id_content());
                newNotification.realmSet$content(elementData.realmGet$content());
                newNotification.realmSet$date_init(elementData.realmGet$date_init());
                newNotification.realmSet$state(ElementState.NEW.ordinal());

                // The reminder is cancelled by id before being reinserted, so the old trigger does
                // not fire alongside the new one.
                ReminderScheduler.cancel(newNotification.getId());

                ReminderNotifier.showingRecent = false;
                ReminderNotifier.insertElement(newNotification);
            }
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_account_notification;
    }

    /**
     * Toggles the options panel between visible and gone on each tap of the header row.
     */
    @OnClick(R.id.linear_notification)
    public void onClickNotification() {
        mLinearOptionsNotification.setVisibility((mLinearOptionsNotification.getVisibility() == View.VISIBLE) ? View.GONE : View.VISIBLE);
    }
}
