package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torravio.btg.R;
import com.torravio.btg.data.model.Brightcove.UserDevice;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * RecyclerView adapter that shows one row per user device. Each row has a display name, an OS
 * label parsed from the user agent, and a registration date built from the creation time in
 * seconds. The row's options button hands the device and its progress bar to the screen callback.
 * The static map turns version strings found in Darwin user agents into OS display names.
 */
public class UserDevicesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Read on every bind and count; the adapter keeps this list object as given.
     */
    public List<UserDevice> devices;
    /**
     * The four date parts are overwritten on every bind, so they hold only the values of the most
     * recently bound row.
     */
    public String yearText = "";
    public String monthText = "";
    public String dayText = "";
    public String timeText = "";
    /**
     * Keys are tried as the full version string first, then as the major number alone; several
     * full versions map to the same name.
     */
    public static HashMap<String, String> iosVersionNames = new HashMap<>();
    public DevicesScreen.Callback callback;

    static {
        iosVersionNames.put("9.0", "iPhone OS 1");
        iosVersionNames.put("10.0", "iOS 4");
        iosVersionNames.put("11.0.0", "iOS 5");
        iosVersionNames.put("13.0.0", "iOS 6");
        iosVersionNames.put("14.0.0", "iOS 7");
        iosVersionNames.put("14.5.0", "iOS 8");
        iosVersionNames.put("15.0.0", "iOS 9");
        iosVersionNames.put("15.6.0", "iOS 9.3.3");
        iosVersionNames.put("16.0.0", "iOS 10");
        iosVersionNames.put("16.5.0", "iOS 10.3");
        iosVersionNames.put("16.6.0", "iOS 10.3.3");
        iosVersionNames.put("17.0.0", "iOS 11");
        iosVersionNames.put("17.5.0", "iOS 11");
        iosVersionNames.put("17.6.0", "iOS 11");
        iosVersionNames.put("17.7.0", "iOS 11.4.1");
        iosVersionNames.put("18.0.0", "iOS 12");
        iosVersionNames.put("18.2.0", "iOS 12.1");
        iosVersionNames.put("19.0.0", "iOS 13");
        iosVersionNames.put("19.2.0", "iOS 13.3");
        iosVersionNames.put("19.3.0", "iOS 13.3.1");
        iosVersionNames.put("19.4.0", "iOS 13.3.1");
        iosVersionNames.put("19.5.0", "iOS 13.5");
        iosVersionNames.put("19.6.0", "iOS 13.6.0");
        iosVersionNames.put("20.0.0", "iOS 14");
        iosVersionNames.put("20.1.0", "iOS 14");
        iosVersionNames.put("20.2.0", "iOS 14.3");
        iosVersionNames.put("20.3.0", "iOS 14.4");
        iosVersionNames.put("20.4.0", "iOS 14.5");
        iosVersionNames.put("20.5.0", "iOS 14.6");
        iosVersionNames.put("20.6.0", "iOS 14.7");
        iosVersionNames.put("21.0.0", "iOS 15");
        iosVersionNames.put("9", "iPhone OS 1");
        iosVersionNames.put("10", "iOS 4");
        iosVersionNames.put("11", "iOS 5");
        iosVersionNames.put("13", "iOS 6");
        iosVersionNames.put("14", "iOS 7");
        iosVersionNames.put("15", "iOS 9");
        iosVersionNames.put("16", "iOS 10");
        iosVersionNames.put("17", "iOS 11");
        iosVersionNames.put("18", "iOS 12");
        iosVersionNames.put("19", "iOS 13");
        iosVersionNames.put("20", "iOS 14");
        iosVersionNames.put("21", "iOS 15");
    }

    public UserDevicesAdapter(DevicesScreen.Callback callback, List<UserDevice> devices) {
        this.callback = callback;
        this.devices = devices;
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final DeviceViewHolder viewHolder = (DeviceViewHolder) holder;
        final UserDevice device = devices.get(position);

        // A null or blank name falls back to "Dispositivo" plus the 1-based position, so position
        // 0 shows "Dispositivo 1".
        if (devices.get(position).getName() != null && !devices.get(position).getName().trim().isEmpty() && devices.get(position).getName() != "") {
            viewHolder.deviceNameView.setText(devices.get(position).getName());
        } else {
            viewHolder.deviceNameView.setText("Dispositivo " + (position + 1));
        }


        // A null user agent throws in the block below and is caught, so the OS label is set to
        // null.
        String user_agent = devices.get(position).getUser_agent();

        try {
            // The version is the text after the last slash. For example, "19.6.0" matches an exact
            // key; "19.7.0" does not, so it is cut to "19" and looked up again. If both lookups
            // miss, the generic label is used.
            if (user_agent.contains("Darwin") || user_agent.contains("darwin")) {
                int idx = user_agent.lastIndexOf("/");
                String darwinVersion = user_agent.substring(idx + 1).trim();
                String iOSversion = iosVersionNames.get(darwinVersion);
                if (iOSversion == null) {
                    darwinVersion = darwinVersion.split("\\.")[0];
                    iOSversion = iosVersionNames.get(darwinVersion);
                }

                if (iOSversion == null) {
                    iOSversion = "iOS Device";
                }
                viewHolder.osView.setText(iOSversion);
            } else {
                // Takes the text between the first "(" and the first ")", splits it on ";" and
                // shows the second part trimmed, so "(a; b; c)" shows "b".
                int startIdx = user_agent.indexOf("(");
                int endIdx = user_agent.indexOf(")");
                String opurated_user_agent_tail = user_agent.substring(startIdx + 1, endIdx);
                String[] tail_parts = opurated_user_agent_tail.split(";");
                viewHolder.osView.setText(tail_parts[1].trim());
            }
        } catch (Exception exception) {
            viewHolder.osView.setText(user_agent);
        }

        // created_at is in seconds and Date expects milliseconds, hence the multiplication by
        // 1000.
        Date date = new Date(devices.get(position).getCreated_at() * 1000L);
        // Each pattern is formatted in the default locale and time zone, so the month abbreviation
        // and the hour follow device settings.
        SimpleDateFormat df2 = new SimpleDateFormat("dd");
        dayText = df2.format(date);
        df2 = new SimpleDateFormat("MMM");
        monthText = df2.format(date);
        df2 = new SimpleDateFormat("yyyy");
        yearText = df2.format(date);
        df2 = new SimpleDateFormat("HH:mm");
        timeText = df2.format(date);


        viewHolder.registerDateView.setText("Registrado el " + dayText + " de " + monthText + " del " + yearText + " a las " + timeText);
        viewHolder.optionsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The device is set as the view's tag before the callback runs, so the callback
                // can read it back from the view.
                v.setTag(device);
                callback.onItemAction(v, viewHolder.optionsProgress, device);
            }
        });

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated without attaching to the parent; RecyclerView attaches them itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_item_device, parent, false);
        return new DeviceViewHolder(v);
    }

    /**
     * Inner (non-static) holder that looks up the row's child views once per inflated row, so
     * binds do not look them up again.
     */
    public class DeviceViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout deviceInfoLayout;
        public TextView deviceNameView;
        public TextView osView;
        public TextView registerDateView;
        public ImageButton optionsButton;
        public ProgressBar optionsProgress;

        public DeviceViewHolder(View v) {
            super(v);
            deviceInfoLayout = (LinearLayout) v.findViewById(R.id.ll_device_info);
            deviceNameView = (TextView) v.findViewById(R.id.tv_device_name);
            osView = (TextView) v.findViewById(R.id.tv_device_OS);
            registerDateView = (TextView) v.findViewById(R.id.tv_device_regsiter_date);
            optionsButton = (ImageButton) v.findViewById(R.id.device_options);
            optionsProgress = (ProgressBar) v.findViewById(R.id.progress_device_options);
        }
    }
}
