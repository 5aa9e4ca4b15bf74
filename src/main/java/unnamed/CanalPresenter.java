/*
 * Both kinds of answer arrive through the single onSuccess callback and are told apart by request
 * id. channelsRequestId marks the channel list, and scheduleRequests maps each schedule request id
 * to the channel it was made for. Failures take the success path with no result, so the view gets
 * an empty list rather than an error.
 */
package unnamed;

import android.view.MotionEvent;

import com.torravio.btg.data.model.Ooyala.asset.Asset;
import com.torravio.btg.data.model.Ooyala.asset.ResponseAsset;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the live channels and, for a chosen day, each channel's programmes ordered by start time.
 */
public class CanalPresenter extends BasePresenter<CanalPresenter.CanalView> implements ApiBase.ApiCallback {

    public long channelsRequestId;
    /**
     * An entry is removed when it is answered; several channels or days can be pending at once.
     */
    public Map<Long, Asset> scheduleRequests = new HashMap<>();

    public void loadChannels() {
        // Empty query, sorted by name, at most 100 assets of type channel.
        channelsRequestId = BrightcoveClient.queryAssetsByTypeAndLabels("", "", "name", 100, "channel", this);
    }

    /**
     * The day runs from its local midnight to the next one.
     */
    public void loadSchedule(Asset channel, Calendar day) {
        // Cloned so the caller's Calendar is left unchanged. A day at 14:35 becomes 00:00:00.000
        // of that day, and to becomes 00:00 of the next day, both in local time, before being
        // formatted as UTC strings.
        Calendar from = (Calendar) day.clone();
        from.set(Calendar.HOUR_OF_DAY, 0);
        from.set(Calendar.MINUTE, 0);
        from.set(Calendar.SECOND, 0);
        from.set(Calendar.MILLISECOND, 0);
        Calendar to = (Calendar) from.clone();
        // Adding one day of the month rolls over month and year ends.
        to.add(Calendar.DAY_OF_MONTH, 1);
        scheduleRequests.put(BrightcoveClient.getAssetsByChannelAndTime(channel.getId(), "live-start-time", 100,
            DateUtils.formatUtcDate(from.getTime()), DateUtils.formatUtcDate(to.getTime()), this), channel);
    }

    @Override
    public void onSuccess(Object result, long requestId) {
        if (!isViewAttached()) return;

        ArrayList<Asset> assets = new ArrayList<>();
        // A null result, or one that is not a ResponseAsset, yields an empty list.
        if (result instanceof ResponseAsset && ((ResponseAsset) result).getAssets() != null) {
            assets.addAll(((ResponseAsset) result).getAssets());
        }
        if (requestId == channelsRequestId) {
            getView().showChannels(assets);
        } else if (scheduleRequests.containsKey(requestId)) {
            getView().showSchedule(scheduleRequests.remove(requestId), assets);
        }
    }

    @Override
    public void onFailure(Object result, Throwable error, long requestId) {
        // A failure reuses onSuccess with null, so the view shows an empty channel list or
        // schedule and the pending schedule entry is removed.
        onSuccess(null, requestId);
    }

    /**
     * The channels screen: the day strip, the channel list and the schedule of the chosen channel.
     */
    public interface CanalView extends BaseView {

        void onDaySelected(int position);

        void onDateSelected(int position, MotionEvent event);

        void onCurrentProgramClicked(Asset program);

        void onUpcomingProgramClicked(Asset program);

        void showChannels(List<Asset> channels);

        void showSchedule(Asset channel, List<Asset> programs);
    }
}
