package unnamed;

import android.view.MotionEvent;

import com.torravio.btg.data.model.Ooyala.asset.Asset;

import java.util.List;

/**
 * The channels screen: the day strip, the channel list and the schedule of the chosen channel.
 */
public interface CanalContract {

    interface CanalView extends BaseView {

        void onDaySelected(int position);

        void onDateSelected(int position, MotionEvent event);

        void onCurrentProgramClicked(Asset program);

        void onUpcomingProgramClicked(Asset program);

        void showChannels(List<Asset> channels);

        void showSchedule(Asset channel, List<Asset> programs);
    }
}
