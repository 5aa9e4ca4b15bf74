/*
 * Stores reminder rows for assets and content items in Realm and turns them into local
 * notifications in two stages. saveElement writes a row as NEW (or SHOW while showingRecent is
 * set) with the next id and the item's start time. checkAndNotify then finds NEW rows starting
 * within the configured minutes, sends an upcoming notice and moves them to SHOW. It then finds
 * SHOW rows whose start has passed, sends a now notice and moves them to OLD. The stored content
 * JSON lets each notice be rebuilt, and every write hands the row id and start date to
 * ReminderScheduler.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.torravio.btg.BTGApp;
import com.torravio.btg.R;
import com.torravio.btg.data.model.Database.ElementData;
import com.torravio.btg.data.model.Ooyala.asset.Asset;
import com.torravio.btg.data.model.Ooyala.asset.LocalizableData;
import com.torravio.btg.data.model.Toolbox.content.Content;
import com.torravio.btg.data.model.Toolbox.content.Flight;
import com.torravio.btg.data.model.Toolbox.content.Flight_;
import com.torravio.btg.presentation.ui.activity.DetailActivity;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.Calendar;

public class ReminderNotifier {

    /**
     * Process-wide flag shared by saveElement and checkAndNotify: set after an upcoming notice is
     * sent and cleared after a now notice. While it is true, checkAndNotify sends no upcoming
     * notices and saveElement stores new rows directly as SHOW, so those rows skip the upcoming
     * stage.
     */
    public static boolean showingRecent = false;

    /**
     * Inserts one reminder row for an Asset or a Content inside a single Realm transaction; any
     * exception is caught and discarded, and an opened Realm is closed in finally.
     */
    public static void saveElement(final Object element) {

        //Create notification channel
        createNotificationChannel(BTGApp.getAppContext());

        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            // executeTransaction cancels the transaction when the body throws, so a failure leaves
            // no partial row; the exception then reaches the empty catch below.
            realm.executeTransaction(new Realm.Transaction() {

                @Override
                public void execute(Realm realm) {
                    // max returns null on an empty table, giving id 1; otherwise the next id is
                    // max + 1, so stored ids 3 and 7 give 8. Reading the max inside the write
                    // transaction keeps the read and the insert together.
                    Number maxId = realm.where(ElementData.class).max("id");
                    int nextId;
                    if (maxId == null) {
                        nextId = 1;
                    } else {
                        nextId = maxId.intValue() + 1;
                    }

                    ElementData elementData = new ElementData();

                    // Type 1 marks an asset row; notifyUpcoming and notifyNow read the type to
                    // decide which class to rebuild from the stored JSON.
                    if (element instanceof Asset) {
                        Asset asset = (Asset) element;
                        elementData.realmSet$id(nextId);
                        elementData.realmSet$type(1);
                        elementData.realmSet$id_profile(ProfileManager.loadSelectedProfile().getId());
                        // A placeholder with a toolbox id in its metadata is keyed by that id, any
                        // other asset by its own id; removeElement computes id_content the same
                        // way, so the two must change together.
                        elementData.realmSet$id_content(asset.getType().equalsIgnoreCase("Placeholder") && asset.getMetadata() != null && asset.getMetadata().getToolboxId() != null ? asset.getMetadata().getToolboxId() : asset.getId());
                        elementData.realmSet$content(DeviceUtils.toJson(asset));
                        // This date_init is the value both reminder queries filter on.
                        elementData.realmSet$date_init(DateUtils.parse(asset.getMetadata().getLiveStartTime()));
                        // While an upcoming notice is showing, the row skips NEW and waits only
                        // for the start-time notice.
                        if (showingRecent) {
                            elementData.realmSet$state(ElementState.SHOW.ordinal());
                        } else {
                            elementData.realmSet$state(ElementState.NEW.ordinal());
                        }
                    }

                    if (element instanceof Content) {

                        Content event = (Content) element;
                        elementData.realmSet$id(nextId);
                        // Type 2 marks a content row.
                        elementData.realmSet$type(2);
                        elementData.realmSet$id_profile(ProfileManager.loadSelectedProfile().getId());
                        elementData.realmSet$id_content(event.getId());
                        elementData.realmSet$content(DeviceUtils.toJson(event));
                        // The start is the first sub-flight of the first flight; an empty list
                        // throws here, which cancels the transaction.
                        elementData.realmSet$date_init(DateUtils.parse(((Flight_) ((Flight) event.getFlights().get(0)).getFlights().get(0)).getStart()));
                        if (showingRecent) {
                            elementData.realmSet$state(ElementState.SHOW.ordinal());
                        } else {
                            elementData.realmSet$state(ElementState.NEW.ordinal());
                        }
                    }

                    // ReminderScheduler receives the new id and start date before the row is
                    // copied into Realm.
                    ReminderScheduler.schedule(elementData.realmGet$id(), elementData.getDate_init());

                    realm.copyToRealm(elementData);
                }
            });

        } catch (Exception e) {

        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    /**
     * Sends the "starts in N minutes" notice for a NEW row and rewrites the row as SHOW. Nothing
     * happens, and the row is left unchanged, when no profile is selected or the profile has
     * expired.
     */
    public static void notifyUpcoming(Context context, ElementData data) {

        if (ProfileManager.loadSelectedProfile() == null || ProfileManager.isProfileExpired()) {
            return;
        }
        Uri defaultSoundUri;
        NotificationManager notificationManager;
        Notification newMessageNotification;

        defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (data.realmGet$type() == 1) {
            Asset asset = DeviceUtils.fromJson(data.realmGet$content(), Asset.class);

            String title = asset.getDisplayName();
            String body;

            //Create notification channel
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                createNotificationChannel(context);
            }

            // Whole seconds until the live start, reduced to the minute part within one hour: 3720
            // s gives 3720 % 3600 = 120, then 120 / 60 = 2. Integer division truncates toward
            // zero, so anything under 60 s, including a start up to 59 s in the past, gives 0 and
            // selects the "now" text.
            long diff = DateUtils.parse(asset.getMetadata().getLiveStartTime()).getTime() / 1000 - Calendar.getInstance().getTimeInMillis() / 1000;
            diff = diff % 3600;
            diff = diff / 60;

            if (asset.getType().equalsIgnoreCase("Placeholder")) {
                if (diff == 0) {
                    // A placeholder is named by its first localizable name, or by an empty string
                    // when the metadata or that list is missing.
                    body = context.getString(R.string.not_add_item_now, context.getString(R.string.notification_event), (asset.getMetadata() != null && asset.getMetadata().getLocalizableData() != null && asset.getMetadata().getLocalizableData().size() > 0) && ((LocalizableData) asset.getMetadata().getLocalizableData().get(0)).getLocalizableName() != null ? ((LocalizableData) asset.getMetadata().getLocalizableData().get(0)).getLocalizableName() : "");
                } else {
                    body = context.getString(R.string.notification_description, String.valueOf(diff), context.getString(R.string.notification_event), (asset.getMetadata() != null && asset.getMetadata().getLocalizableData() != null && asset.getMetadata().getLocalizableData().size() > 0) && ((LocalizableData) asset.getMetadata().getLocalizableData().get(0)).getLocalizableName() != null ? ((LocalizableData) asset.getMetadata().getLocalizableData().get(0)).getLocalizableName() : "");
                }
            } else {
                if (diff == 0) {
                    // Match assets are labelled as events; every other non-placeholder type is
                    // labelled as a program.
                    body = context.getString(R.string.not_add_item_now, asset.getType().equalsIgnoreCase("Match") ? context.getString(R.string.notification_event) : context.getString(R.string.notification_program), asset.getDisplayName());
                } else {
                    body = context.getString(R.string.notification_description, String.valueOf(diff), asset.getType().equalsIgnoreCase("Match") ? context.getString(R.string.notification_event) : context.getString(R.string.notification_program), asset.getDisplayName());
                }
            }

            // This channel id has to match the one created in createNotificationChannel, or the
            // notice is not shown on API 26 and up.
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "Recordatorios")
                    .setCategory(NotificationCompat.CATEGORY_SERVICE)
                    .setSmallIcon(R.drawable.ic_notification_small);

            Intent notIntent = new Intent(context, DetailActivity.class);
            // The timestamp action makes this Intent differ from earlier ones, because the action
            // takes part in how PendingIntents are matched.
            notIntent.setAction(Long.toString(System.currentTimeMillis()));
            notIntent.putExtra("EXTRA_ELEMENT", asset);

            int flags;
            // FLAG_IMMUTABLE exists from API 23, so older releases get FLAG_UPDATE_CURRENT alone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                flags = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
            } else {
                flags = PendingIntent.FLAG_UPDATE_CURRENT;
            }

            // The asset id must parse as a decimal int, or NumberFormatException is thrown. It
            // serves as both the request code and the notification id, so a later notice for the
            // same asset replaces the earlier one.
            PendingIntent intent = PendingIntent.getActivity(context, Integer.parseInt(asset.getId()), notIntent, flags);

            newMessageNotification = notificationBuilder.setSmallIcon(R.drawable.ic_notification_small).setContentTitle(title).setContentText(body).setAutoCancel(true).setSound(defaultSoundUri).setContentIntent(intent).build();

            notificationManager.notify(Integer.parseInt(asset.getId()), newMessageNotification);

            // A fresh copy with the same id; insertElement's write replaces the stored row.
            ElementData item = new ElementData();
            item.realmSet$id(data.realmGet$id());
            item.realmSet$type(data.realmGet$type());
            item.realmSet$id_profile(data.realmGet$id_profile());
            item.realmSet$id_content(data.realmGet$id_content());
            item.realmSet$content(data.realmGet$content());
            item.realmSet$date_init(data.realmGet$date_init());
            item.realmSet$state(ElementState.SHOW.ordinal());
            insertElement(item);
            //end notify schedule Asset
        }

        if (data.realmGet$type() == 2) {
            Content content = DeviceUtils.fromJson(data.realmGet$content(), Content.class);

            String title = content.getTitle();
            String body;

            //Create notification channel
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                createNotificationChannel(context);
            }

            // Same minute-within-the-hour calculation as in the asset branch, here from the first
            // sub-flight start.
            long diff = DateUtils.parse(((Flight_) ((Flight) content.getFlights().get(0)).getFlights().get(0)).getStart()).getTime() / 1000 - Calendar.getInstance().getTimeInMillis() / 1000;
            diff = diff % 3600;
            diff = diff / 60;

            if (diff == 0) {
                body = context.getString(R.string.not_add_item_now, context.getString(R.string.notification_event), content.getTitle());
            } else {
                body = context.getString(R.string.notification_description, String.valueOf(diff), context.getString(R.string.notification_event), content.getTitle());
            }

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "Recordatorios");

            Intent notIntent = new Intent(context, DetailActivity.class);
            notIntent.setAction(Long.toString(System.currentTimeMillis()));
            notIntent.putExtra("EXTRA_ELEMENT", content);

            // All non-digits are stripped and at most the first 8 digits kept, which always fits
            // an int: "ab12cd3456789" becomes "123456789", then "12345678". An id with no digits
            // leaves an empty string, and parseInt then throws.
            String idNotification = content.getId().replaceAll("\\D+", "");
            int notificationID = Integer.parseInt(idNotification.substring(0, idNotification.length() <= 8 ? idNotification.length() : 8));

            int flags;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                flags = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
            } else {
                flags = PendingIntent.FLAG_UPDATE_CURRENT;
            }

            PendingIntent intent = PendingIntent.getActivity(context, notificationID, notIntent, flags);

            newMessageNotification = notificationBuilder.setSmallIcon(R.drawable.ic_notification_small).setContentTitle(title).setContentText(body).setAutoCancel(true).setSound(defaultSoundUri).setContentIntent(intent).build();

            notificationManager.notify(notificationID, newMessageNotification);

            // Same SHOW rewrite as in the asset branch, which moves the row from queryNewElements'
            // results to those of queryShownElements.
            ElementData item = new ElementData();
            item.realmSet$id(data.realmGet$id());
            item.realmSet$type(data.realmGet$type());
            item.realmSet$id_profile(data.realmGet$id_profile());
            item.realmSet$id_content(data.realmGet$id_content());
            item.realmSet$content(data.realmGet$content());
            item.realmSet$date_init(data.realmGet$date_init());
            item.realmSet$state(ElementState.SHOW.ordinal());
            insertElement(item);
            //end notify schedule Event
        }
    }

    /**
     * Sends the "starting now" notice for a SHOW row whose start has passed, then rewrites the row
     * as OLD. It shares the profile check, channel, intent flags and id rules of notifyUpcoming;
     * only the body text and the final state differ.
     */
    public static void notifyNow(Context context, ElementData data) {

        if (ProfileManager.loadSelectedProfile() == null || ProfileManager.isProfileExpired()) {
            return;
        }
        Uri defaultSoundUri;
        NotificationManager notificationManager;
        Notification newMessageNotification;

        defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (data.realmGet$type() == 1) {
            Asset asset = DeviceUtils.fromJson(data.realmGet$content(), Asset.class);

            String title = asset.getDisplayName();
            String body;

            //Create notification channel
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                createNotificationChannel(context);
            }

            if (asset.getType().equalsIgnoreCase("Placeholder")) {
                body = context.getString(R.string.notification_description_now, context.getString(R.string.notification_event), (asset.getMetadata() != null && asset.getMetadata().getLocalizableData() != null && asset.getMetadata().getLocalizableData().size() > 0) && ((LocalizableData) asset.getMetadata().getLocalizableData().get(0)).getLocalizableName() != null ? ((LocalizableData) asset.getMetadata().getLocalizableData().get(0)).getLocalizableName() : "");
            } else {
                body = context.getString(R.string.notification_description_now, asset.getType().equalsIgnoreCase("Match") ? context.getString(R.string.notification_event) : context.getString(R.string.notification_program), asset.getDisplayName());
            }

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "Recordatorios")
                    .setCategory(NotificationCompat.CATEGORY_SERVICE)
                    .setSmallIcon(R.drawable.ic_notification_small);

            Intent notIntent = new Intent(context, DetailActivity.class);
            notIntent.setAction(Long.toString(System.currentTimeMillis()));
            notIntent.putExtra("EXTRA_ELEMENT", asset);

            int flags;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                flags = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
            } else {
                flags = PendingIntent.FLAG_UPDATE_CURRENT;
            }

            PendingIntent intent = PendingIntent.getActivity(context, Integer.parseInt(asset.getId()), notIntent, flags);

            newMessageNotification = notificationBuilder.setSmallIcon(R.drawable.ic_notification_small).setContentTitle(title).setContentText(body).setAutoCancel(true).setSound(defaultSoundUri).setContentIntent(intent).build();

            // Because the id is the same as in notifyUpcoming, this notice replaces the upcoming
            // one for the same asset.
            notificationManager.notify(Integer.parseInt(asset.getId()), newMessageNotification);

            // Neither query selects OLD rows, so this is the last notice the row produces.
            ElementData item = new ElementData();
            item.realmSet$id(data.realmGet$id());
            item.realmSet$type(data.realmGet$type());
            item.realmSet$id_profile(data.realmGet$id_profile());
            item.realmSet$id_content(data.realmGet$id_content());
            item.realmSet$content(data.realmGet$content());
            item.realmSet$date_init(data.realmGet$date_init());
            item.realmSet$state(ElementState.OLD.ordinal());
            insertElement(item);
            //end notify schedule Asset
        }

        if (data.realmGet$type() == 2) {
            Content content = DeviceUtils.fromJson(data.realmGet$content(), Content.class);

            String title = content.getTitle();
            String body;

            //Create notification channel
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                createNotificationChannel(context);
            }

            body = context.getString(R.string.notification_description_now, context.getString(R.string.notification_event), content.getTitle());

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "Recordatorios");

            Intent notIntent = new Intent(context, DetailActivity.class);
            notIntent.setAction(Long.toString(System.currentTimeMillis()));
            notIntent.putExtra("EXTRA_ELEMENT", content);

            // Derived exactly as in notifyUpcoming, so the now notice replaces the upcoming one
            // for the same content.
            String idNotification = content.getId().replaceAll("\\D+", "");
            int notificationID = Integer.parseInt(idNotification.substring(0, idNotification.length() <= 8 ? idNotification.length() : 8));

            int flags;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                flags = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
            } else {
                flags = PendingIntent.FLAG_UPDATE_CURRENT;
            }

            PendingIntent intent = PendingIntent.getActivity(context, notificationID, notIntent, flags);

            newMessageNotification = notificationBuilder.setSmallIcon(R.drawable.ic_notification_small).setContentTitle(title).setContentText(body).setAutoCancel(true).setSound(defaultSoundUri).setContentIntent(intent).build();

            notificationManager.notify(notificationID, newMessageNotification);

            ElementData item = new ElementData();
            item.realmSet$id(data.realmGet$id());
            item.realmSet$type(data.realmGet$type());
            item.realmSet$id_profile(data.realmGet$id_profile());
            item.realmSet$id_content(data.realmGet$id_content());
            item.realmSet$content(data.realmGet$content());
            item.realmSet$date_init(data.realmGet$date_init());
            item.realmSet$state(ElementState.OLD.ordinal());
            insertElement(item);
            //end notify schedule Event
        }
    }

    /**
     * Creates the high-importance channel that every builder here posts to; below API 26 it does
     * nothing. Calling it again with the same id is permitted by NotificationManager, which is why
     * each send path calls it.
     */
    public static void createNotificationChannel(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = "Recordatorios";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel channel = new NotificationChannel(name.toString(), name, importance);
            channel.enableLights(true);
            channel.setLightColor(context.getColor(R.color.blue));
            channel.enableVibration(true);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Returns NEW rows of the selected profile that start from the current minute through
     * TIME_NOTIFICATION minutes later (default 5), latest first. Zeroing seconds and millis aligns
     * the window to whole minutes: at 10:03:42 with the default it spans 10:03:00 to 10:08:00, and
     * Realm's between includes both ends. The Realm opened here stays open so the live results can
     * be iterated; checkAndNotify releases it afterwards.
     */
    public static RealmResults<ElementData> queryNewElements() {

        Realm realm = Realm.getDefaultInstance();
        Calendar now = Calendar.getInstance();
        now.set(Calendar.SECOND, 0);
        now.set(Calendar.MILLISECOND, 0);
        Calendar max = Calendar.getInstance();
        max.setTime(now.getTime());
        max.add(Calendar.MINUTE, PreferenceStore.get(Integer.class, "TIME_NOTIFICATION", 5));

        return realm.where(ElementData.class)
                .between("date_init", now.getTime(), max.getTime())
                .equalTo("id_profile", ProfileManager.loadSelectedProfile() != null ? ProfileManager.loadSelectedProfile().getId() : "")
                .equalTo("state", ElementState.NEW.ordinal())
                .findAll()
                .sort("date_init", Sort.DESCENDING);
    }

    /**
     * Returns SHOW rows of the selected profile whose start is before the current minute, latest
     * first; like queryNewElements, it leaves its Realm open for the caller.
     */
    public static RealmResults<ElementData> queryShownElements() {

        Realm realm = Realm.getDefaultInstance();
        Calendar now = Calendar.getInstance();
        now.set(Calendar.SECOND, 0);
        now.set(Calendar.MILLISECOND, 0);

        return realm.where(ElementData.class)
                .lessThan("date_init", now.getTime())
                .equalTo("id_profile", ProfileManager.loadSelectedProfile() != null ? ProfileManager.loadSelectedProfile().getId() : "")
                .equalTo("state", ElementState.SHOW.ordinal())
                .findAll()
                .sort("date_init", Sort.DESCENDING);
    }

    /**
     * Tells whether the selected profile has any reminder row, of either type, for this content
     * id. The boolean is computed before finally closes the Realm, and any exception makes the
     * result false.
     */
    public static boolean hasElement(String idContent) {
        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            return realm.where(ElementData.class)
                    .equalTo("id_profile", ProfileManager.loadSelectedProfile() != null ? ProfileManager.loadSelectedProfile().getId() : "")
                    .equalTo("id_content", idContent)
                    .findFirst() != null;

        } catch (Exception e) {

        } finally {
            if (realm != null) {
                realm.close();
            }
        }
        return false;
    }

    /**
     * Deletes the selected profile's row for an Asset (type 1) or a Content (type 2) and cancels
     * its schedule. If no row matches, findFirst returns null, and the resulting exception cancels
     * the transaction and is discarded by the catch below.
     */
    public static void removeElement(final Object element) {
        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            realm.executeTransaction(new Realm.Transaction() {

                @Override
                public void execute(Realm realm) {

                    if (element instanceof Asset) {
                        Asset asset = (Asset) element;
                        ElementData data = realm.where(ElementData.class).equalTo("type", 1)
                                .equalTo("id_profile", ProfileManager.loadSelectedProfile() != null ? ProfileManager.loadSelectedProfile().getId() : "")
                                .equalTo("id_content", asset.getType().equalsIgnoreCase("Placeholder") && asset.getMetadata() != null && asset.getMetadata().getToolboxId() != null ? asset.getMetadata().getToolboxId() : asset.getId())
                                .findFirst();

                        // The id is read and the schedule cancelled before deleteFromRealm,
                        // because a deleted managed object can no longer be read.
                        ReminderScheduler.cancel(data.getId());
                        data.deleteFromRealm();
                    }

                    if (element instanceof Content) {
                        Content content = (Content) element;
                        ElementData data = realm.where(ElementData.class).equalTo("type", 2)
                                .equalTo("id_profile", ProfileManager.loadSelectedProfile() != null ? ProfileManager.loadSelectedProfile().getId() : "")
                                .equalTo("id_content", content.getId())
                                .findFirst();

                        ReminderScheduler.cancel(data.getId());
                        data.deleteFromRealm();
                    }
                }
            });

        } catch (Exception e) {

        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    /**
     * Deletes the first row for the selected profile with this content id, whatever its type; it
     * does not call ReminderScheduler.
     */
    public static void deleteByContentId(final String contentId) {
        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            realm.executeTransaction(new Realm.Transaction() {

                @Override
                public void execute(Realm realm) {
                    ElementData data = realm.where(ElementData.class)
                            .equalTo("id_profile", ProfileManager.loadSelectedProfile() != null ? ProfileManager.loadSelectedProfile().getId() : "")
                            .equalTo("id_content", contentId)
                            .findFirst();
                    data.deleteFromRealm();
                }
            });

        } catch (Exception e) {

        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    /**
     * Writes the row with copyToRealmOrUpdate, which replaces a stored row that has the same
     * primary key. notifyUpcoming and notifyNow use it to change a row's state.
     */
    public static void insertElement(final ElementData element) {

        //Create notification channel
        createNotificationChannel(BTGApp.getAppContext());

        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.copyToRealmOrUpdate(element);
                }
            });
        } catch (Exception ex) {

        } finally {
            if (realm != null) {
                realm.close();
            }
            // This runs in finally, so ReminderScheduler gets the id and start date even when the
            // write threw. The objects the notify methods pass in are new, unmanaged instances, so
            // they stay readable after the Realm is closed.
            ReminderScheduler.schedule(element.getId(), element.realmGet$date_init());
        }
    }

    /**
     * Drives both stages. First, every NEW row in the upcoming window gets notifyUpcoming, unless
     * showingRecent is already set; then every SHOW row past its start gets notifyNow. The flag is
     * tested only once before the first loop, so every row found in that pass is notified, and the
     * second loop clears it again.
     */
    public static void checkAndNotify(Context context) {

        RealmResults<ElementData> newElements = ReminderNotifier.queryNewElements();
        try {
            if (newElements != null && !ReminderNotifier.showingRecent) {
                for (ElementData element : newElements) {

                    ReminderNotifier.notifyUpcoming(context, element);
                    ReminderNotifier.showingRecent = true;
                }
            }
        } finally {
            // Balances the Realm left open by queryNewElements; because it sits in finally, the
            // Realm is released even when a notification throws.
            releaseQueryRealm();
        }

        RealmResults<ElementData> showElements = ReminderNotifier.queryShownElements();
        try {
            if (showElements != null) {
                for (ElementData element : showElements) {

                    ReminderNotifier.notifyNow(context, element);
                    ReminderNotifier.showingRecent = false;
                }
            }
        } finally {
            // The same release, this time for the Realm opened by queryShownElements.
            releaseQueryRealm();
        }
    }

    /**
     * Drops the Realm reference taken by a query; instances on one thread share a reference
     * count, so the extra open here is balanced by one of the two closes.
     */
    private static void releaseQueryRealm() {
        Realm realm = Realm.getDefaultInstance();
        realm.close();
        realm.close();
    }
}
