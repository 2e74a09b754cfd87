package cn.zalrabex.statistics.core;

import android.content.Context;

import cn.zalrabex.statistics.b.DateUtil;
import cn.zalrabex.statistics.b.JsonUtil;
import cn.zalrabex.statistics.db.TcNote;
import cn.zalrabex.statistics.db.helper.StaticsAgent;
import cn.zalrabex.statistics.model.AppAction;
import cn.zalrabex.statistics.model.AppActionList;
import cn.zalrabex.statistics.presenter.TcNetworkObserver;
import cn.zalrabex.statistics.presenter.TcScreenObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Stores events through StaticsAgent and uploads them with the registered callback, on flush and
 * on each UploadTimer tick. The timer runs while the screen is on and the network is connected.
 */
public class UploaderImpl implements Uploader, TcScreenObserver.ScreenListener, TcNetworkObserver.NetworkListener {
    private Context context;
    private ReportCallback callback;
    private HashMap<String, String> commonParams;
    private UploadTimer timer;

    /**
     * The observers are started once here; TcScreenObserver reports the current screen state at
     * once, so the timer starts when the screen is on.
     */
    public UploaderImpl(Context context) {
        this.context = context;
        StaticsAgent.init(context);
        timer = new UploadTimer(this);
        new TcScreenObserver(context, this).start();
        new TcNetworkObserver(context, this).start();
    }

    @Override
    public boolean registerCallback(String appkey, ReportCallback callback) {
        if (callback == null) {
            return false;
        }
        this.callback = callback;
        return true;
    }

    /**
     * The report interval is in minutes.
     */
    @Override
    public void startTimer() {
        timer.start(Statistics.getReportInterval() * 60 * 1000L);
    }

    @Override
    public void stopTimer() {
        timer.stop();
    }

    @Override
    public void flush(Context context) {
        sendPending();
        startTimer();
    }

    @Override
    public void setCommonParams(HashMap<String, String> commonParams) {
        this.commonParams = commonParams;
    }

    /**
     * The event's params override common params of the same name.
     */
    @Override
    public void trackEvent(String act, HashMap<String, String> params) {
        HashMap<String, String> all = new HashMap<String, String>();
        if (commonParams != null) {
            all.putAll(commonParams);
        }
        if (params != null) {
            all.putAll(params);
        }
        StaticsAgent.storeData(new TcNote(null, act, JsonUtil.toJson(all),
                DateUtil.format(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss")));
    }

    /**
     * Sends {"header": header, "body": {"list": [events]}} when events are stored. They stay
     * stored until the server accepts them.
     */
    public void sendPending() {
        List<TcNote> notes = StaticsAgent.getDataBlock();
        if (notes.isEmpty()) {
            return;
        }
        List<AppAction> actions = new ArrayList<AppAction>();
        for (TcNote note : notes) {
            AppAction action = new AppAction();
            action.setAct(note.getFirstCloumn());
            action.setParams(JsonUtil.parseObject(note.getSecondCloumn(), HashMap.class));
            action.setTime(note.getThirdCloumn());
            actions.add(action);
        }
        AppActionList body = new AppActionList();
        body.setList(actions);
        HashMap<String, Object> report = new HashMap<String, Object>();
        report.put("header", HeaderBuilder.getHeader(context));
        report.put("body", body);
        StatisticsManager.getInstance(context).report(JsonUtil.toJson(report), callback);
    }

    @Override
    public void onScreenOn(Context context) {
        startTimer();
    }

    @Override
    public void onScreenOff(Context context) {
        stopTimer();
    }

    @Override
    public void onNetworkConnected(Context context) {
        flush(context);
    }

    @Override
    public void onNetworkDisconnected(Context context) {
        stopTimer();
    }
}
