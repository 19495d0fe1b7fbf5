/*
 * Runs Wi-Fi provisioning on a background AsyncTask and relays each device that answers. connect
 * resolves the current SSID and BSSID through RdaWifiAdminSimple and starts the task. The task
 * builds an RdatouchTask, registers the internal relay listener and waits in executeForResults.
 * unConnect interrupts that RdatouchTask and cancels the AsyncTask, while onPostExecute only logs
 * the final result list.
 */
package com.altemex.zjrobot.presenter.connectnet;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.altemex.netconnect.IRdatouchListener;
import com.altemex.netconnect.IRdatouchResult;
import com.altemex.netconnect.IRdatouchTask;
import com.altemex.netconnect.RdatouchTask;
import com.altemex.netconnect.operator.RdaWifiAdminSimple;

import java.util.List;

/**
 * Sends Wi-Fi credentials to a device through RdatouchTask on an AsyncTask. Each robot that
 * answers is handed to the listener set with setRdatouchListener, and logged.
 */
public class SCconnectClient implements SCconnectListener{

    private Context mContext;
    private RdaWifiAdminSimple mWifiAdmin;
    private RdatouchAsyncTask mRdatouchAsyncTask ;
    private IRdatouchTask mRdatouchTask;

    private IRdatouchListener resultListener;

    /**
     * Relays each result to resultListener as it arrives. Results that come while no listener is
     * set are only logged.
     */
    private IRdatouchListener myListener = new IRdatouchListener() {

        @Override
        public void onRdatouchResultAdded(IRdatouchResult result) {
            Log.d("onRdatouchResultAdded","onRdatouchResultAdded");
            if (resultListener != null) {
                resultListener.onRdatouchResultAdded(result);
            }
        }
    };

    public void setRdatouchListener(IRdatouchListener listener) {
        this.resultListener = listener;
    }

    public SCconnectClient(Context context) {
        this.mContext = context;
        this.mWifiAdmin = new RdaWifiAdminSimple(mContext);
    }

    @Override
    public void connect(String wifiSSID, String wifiPWD) {
        String ssid = mWifiAdmin.getWifiConnectedSsidAscii(wifiSSID);
        String bssid = mWifiAdmin.getWifiConnectedBssid();
        mRdatouchAsyncTask = new RdatouchAsyncTask();
        // Parameters are positional: ssid, bssid, password, a hidden flag where only "YES" means
        // hidden, and the result count parsed as an int, here 1.
        mRdatouchAsyncTask.execute(ssid, bssid, wifiPWD, "NO", "1");
    }

    @Override
    public void unConnect() {
        // Interrupting the RdatouchTask reaches executeForResults running in doInBackground, and
        // cancel(true) then cancels the AsyncTask. Before any connect, both references are null
        // and nothing happens.
        if (mRdatouchTask != null) {
            mRdatouchTask.interrupt();
        }
        if (mRdatouchAsyncTask != null){
            mRdatouchAsyncTask.cancel(true);
            mRdatouchAsyncTask = null;
        }
    }

    private class RdatouchAsyncTask extends AsyncTask<String, Void, List<IRdatouchResult>> {

        private final Object mLock = new Object();

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected List<IRdatouchResult> doInBackground(String... params) {
            int count;
            // The task is assigned to the shared field inside the lock so that unConnect can reach
            // it to interrupt it. The lock object belongs to this task instance.
            synchronized (mLock) {
                String ssid = mWifiAdmin.getWifiConnectedSsidAscii(params[0]);
                String bssid = params[1];
                String passwd = params[2];
                boolean hidden = params[3].equals("YES");
                count = Integer.parseInt(params[4]);
                mRdatouchTask = new RdatouchTask(ssid, bssid, passwd, hidden, mContext);
                mRdatouchTask.setRdatouchListener(myListener);
            }
            return mRdatouchTask.executeForResults(count);
        }

        @Override
        protected void onPostExecute(List<IRdatouchResult> result) {
            // Only the first result is checked for cancellation and success, and a cancelled first
            // result ends handling with no log.
            IRdatouchResult first = result.get(0);
            if (first.isCancelled()) {
                return;
            }
            Log.d("ConnectNetworkFourth","onPostExecute");
            if (first.isSuc()) {
                StringBuilder sb = new StringBuilder();
                int c = 0;
                for (IRdatouchResult robot : result) {
                    sb.append("Rdatouch success, bssid = " + robot.getBssid() + ",InetAddress = " + robot.getInetAddress().getHostAddress()+"\n");
                    // At most five results are written to the log. With seven results, five lines
                    // are written and the summary line reports 2 more.
                    if (++c >= 5) {
                        break;
                    }
                }
                if (c < result.size()) {
                    sb.append("\nthere's " + (result.size() - c)
                            + " more result(s) without showing\n");
                }
                Log.d("ConnectNetworkFourth","sb:"+sb);
            } else {
                Log.d("ConnectNetworkFourth","failed");
            }
        }
    }
}
