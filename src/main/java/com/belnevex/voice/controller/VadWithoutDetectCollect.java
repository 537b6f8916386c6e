/*
 * Records 16 kHz mono PCM from the microphone, passes it to a VAD manager, and uploads the packets
 * the VAD listener receives to a recognition service, then returns the final recognized text.
 * doStart runs the capture loop on the calling thread and then blocks until a final result or a
 * service error arrives. VAD callbacks post packets to voiceHandler, which numbers them and
 * appends them to queueList. A worker thread started by doQueue drains queueList through httpSend.
 * doMyResult turns each reply into either an intermediate result, posted to mHandler for the
 * callback, or the final vResult that releases doStart. isRecording, isUpload, vResult and
 * serviceErrorException are volatile because these threads share them.
 */
package com.belnevex.voice.controller;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.lenovo.ai.voice.vadlibrary.vad.VadListenerWithoutDetect;
import com.lenovo.ai.voice.vadlibrary.vad.VadManager;
import com.lenovo.ai.voice.vadlibrary.vad.VadSDK;
import com.belnevex.common.async.WorkerCallback;
import com.belnevex.common.crash.ErrorType;
import com.belnevex.common.http.HttpResponse;
import com.belnevex.common.utils.L;
import com.belnevex.common.worker.ErrorInfoWorker;
import com.belnevex.common.worker.InfoTask;
import com.belnevex.voice.bean.VoiceBean;
import com.belnevex.voice.bean.VoiceResult;
import com.belnevex.voice.exception.ServiceErrorException;
import com.belnevex.voice.overall.Config;
import com.belnevex.voice.utils.QueueList;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class VadWithoutDetectCollect {
    private VadManager vadManager;
    private AudioRecord mAudioRecord;
    private WorkerCallback<Integer> dbCallback;
    private Handler voiceHandler;
    /**
     * Final result that doStart's wait loop reads; it is written from the upload thread and stays
     * null while the session has no final answer.
     */
    private volatile VoiceResult vResult;
    private WorkerCallback<VoiceResult> callback;
    /**
     * Set when the service answers with a non-2xx code; doStart's wait loop breaks as soon as this
     * is non-null.
     */
    private volatile ServiceErrorException serviceErrorException;

    /**
     * Message kinds carried in Message.arg1: kinds 1 and 2 are handled by mHandler, and kinds 3
     * and 4 by voiceHandler.
     */
    private final int VOICE_RESULT_MIDDLE = 1;
    private final int VOICE_RESULT_ERROR = 2;
    private final int VOICE_VOLUME = 3;
    private final int VOICE_VAD_DATA = 4;
    private final int SPEECH_BEGINNING = 5;
    private final int SPEECH_END = 6;

    /**
     * isRecording drives the capture loop and is cleared by doStop, destory, a VAD error or a
     * failed read; isUpload keeps httpSend looping while the queue is momentarily empty.
     */
    private volatile boolean isRecording = false;
    private volatile boolean isUpload = false;
    /**
     * Serial number for the next queued packet; reset to 1 by each doStart and incremented only on
     * voiceHandler's thread.
     */
    private int serialNum = 1;

    private byte[] mBuffer;
    private QueueList<VoiceBean> queueList;
    private String sessionId;

    public VadWithoutDetectCollect() {
        vadManager = null;
        // vadManager stays null until init reports success, and until then doStart returns an
        // empty final result without recording.
        VadSDK.init(new VadSDK.VadInitCallBack() {
            @Override
            public void onSuccess(VadManager vadManager) {
                VadWithoutDetectCollect.this.vadManager = vadManager;
                VadWithoutDetectCollect.this.vadManager.isOpenDataStorage(true);
            }

            @Override
            public void onFailure() {
                L.getInstance().e("VadManager init Failure.");
            }
        });

        // Built without a Looper argument, so its messages run on the Looper of the thread that
        // constructs this object; volume readings and VAD packets are therefore handled on one
        // thread, in posting order.
        this.voiceHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (dbCallback != null && msg.arg1 == VOICE_VOLUME) {
                    try {
                        // Volume is forwarded only while recording, so readings handled after the
                        // loop has stopped are dropped.
                        if (isRecording) {
                            dbCallback.callback(msg.arg2);
                        }
                    } catch (Exception e) {
                        // Connection, DNS and timeout failures are not sent to the error report,
                        // but every exception still reaches the result callback.
                        if (e instanceof ConnectException || e instanceof UnknownHostException || e instanceof SocketTimeoutException) {

                        } else {
                            InfoTask.init().execute(new ErrorInfoWorker(e, ErrorType.ERROR_SDK));
                        }
                        callback.exception(e);
                    }
                }else if (msg.arg1 == VOICE_VAD_DATA) {//接受VAD数据
                    // Numbering here rather than in the VAD callback gives serial numbers in the
                    // order packets enter the queue, starting at 1 for each session.
                    VoiceBean voiceBean = (VoiceBean) msg.obj;
                    voiceBean.setSerialNum("" + serialNum);
                    queueList.add(voiceBean);
                    ++serialNum;
                }
                return false;
            }
        });

        // Delivers intermediate recognition results and upload errors from the upload thread to
        // the result callback, on this Handler's thread.
        this.mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.arg1 == VOICE_RESULT_MIDDLE) {
                    try {
                        callback.callback((VoiceResult) msg.obj);
                    } catch (Exception e) {
                        callback.exception(e);
                    }
                } else if (msg.arg1 == VOICE_RESULT_ERROR) {
                    callback.exception((Exception) msg.obj);
                }
                return false;
            }
        });
        // One buffer reused for every microphone read; its size also fixes how many bytes each
        // read requests.
        mBuffer = new byte[Config.VAD_BUFFER_SIZE];
        L.getInstance().v("BUFFER SIZE:" + Config.VAD_BUFFER_SIZE);
        queueList = new QueueList<VoiceBean>();
    }

    private Handler mHandler;

    public int setDbCallback(WorkerCallback<Integer> cb) {
        this.dbCallback = cb;
        return 0;
    }

    private VadListenerWithoutDetect vadListenerWithoutDetect = new VadListenerWithoutDetect() {

        @Override
        public void onSpeexBufferReceived(byte[] data, int offset, int length) {
            // Empty packets are skipped. over is copied from isRecording at callback time, so
            // packets that arrive after the capture loop has stopped are flagged as the last ones.
            if (length > 0) {
                Message msg = new Message();
                msg.arg1 = VOICE_VAD_DATA;
                VoiceBean voiceBean = new VoiceBean();
                voiceBean.setData(data, offset, length);
                voiceBean.setSessionId(sessionId);
                voiceBean.setOver(!isRecording);
                msg.obj = voiceBean;
                voiceHandler.sendMessage(msg);
                L.getInstance().v("VAD数据：" + data.length + ":len:" + length);
            }
        }

        @Override
        public void onAudioBufferReceived(byte[] data, int offset, int length) {
        }

        @Override
        public void onVadError(int errorCode) {
            L.getInstance().e("VAD Error:" + errorCode);
            // Clearing isRecording ends doStart's read loop at its next check.
            isRecording = false;
        }
    };

    /**
     * Blocks the caller for the whole session: it records until isRecording is cleared, then
     * waits. It returns vResult, which is an empty final result when nothing was recognized, or
     * null if a service error ends the wait first.
     */
    public VoiceResult doStart(WorkerCallback<VoiceResult> cb) {
        L.getInstance().i("执行开始时间：" + System.currentTimeMillis());
        // Without an initialized VAD manager, a placeholder final result is returned at once,
        // before the callback, isRecording or the recorder are touched.
        if (vadManager == null) {
            VoiceResult voiceResult= new VoiceResult();
            voiceResult.setRawText("");
            voiceResult.setGender("");
            voiceResult.setRawType("final");
            voiceResult.setResultText(new ArrayList<String>());
            return voiceResult;
        }
        vadManager.setVadParams(new HashMap<>());
        vadManager.setAsrMode(2);
        // Reset for each session so that the wait loop below does not see the previous session's
        // outcome.
        serviceErrorException = null;
        vResult = null;

        this.callback = cb;
        isRecording = true;
        // A recorder left over from an earlier session is released and rebuilt, so each session
        // gets a fresh AudioRecord at 16 kHz, mono, 16-bit PCM.
        if (mAudioRecord == null) {
            mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 16000,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, Config.VAD_BUFFER_SIZE);
        }
        else {
            mAudioRecord.release();
            mAudioRecord = null;
            mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 16000,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, Config.VAD_BUFFER_SIZE);
        }
        try {
            // If starting fails, the same empty final shape is returned, and no upload thread has
            // been started yet.
            mAudioRecord.startRecording();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            vResult= new VoiceResult();
            vResult.setRawText("");
            vResult.setGender("");
            vResult.setRawType("final");
            vResult.setResultText(new ArrayList<String>());
            return vResult;
        }

        serialNum = 1;
        // The session id is one random digit from 0 to 2 followed by the current millisecond
        // clock; every packet of this session carries it.
        sessionId = "" + new Random().nextInt(3) + System.currentTimeMillis();


        // isUpload must be true before the upload thread starts; otherwise httpSend could see an
        // empty queue with isUpload false and return at once.
        isUpload = true;
        doQueue();
        // The listener is registered only when the VAD is opened here, and packets reach
        // voiceHandler only through that listener.
        if (!vadManager.isOpened()) {
            vadManager.setVadListenerWithoutDetect(vadListenerWithoutDetect);
            vadManager.open(true);
        }
        int packetCount = 0;
        while (isRecording) {
            long tme = System.currentTimeMillis();

            // A zero or negative return from read ends the session on the next loop check.
            int state = mAudioRecord.read(mBuffer, 0, Config.VAD_BUFFER_SIZE);
            L.getInstance().d("读取耗时：" + (System.currentTimeMillis() - tme));
            if (state <= 0) {
                isRecording = false;
                continue;
            }

            // Bytes are read as little-endian 16-bit samples, so there are half as many shorts as
            // bytes.
            int buffer_data_size = Config.VAD_BUFFER_SIZE / 2;
            short[] data = new short[buffer_data_size];
            ByteBuffer.wrap(mBuffer).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(data);

            long sum = 0;
            for (int i = 0; i < buffer_data_size; i++) {
                // Each square is at most 32768 squared, which fits in an int; the running total is
                // kept in a long.
                sum += data[i] * data[i];
            }

            // Volume is ten times log10 of the sum of squares divided by the number of bytes read.
            // Example: a sum of 2,000,000 over 200 bytes gives log10(10,000) = 4, so v = 40. A
            // silent buffer gives log10(0), which is negative infinity, and the int cast turns
            // that into Integer.MIN_VALUE.
            int v = (int) (Math.log10(sum / (double) state) * 10);
            Message msg = new Message();
            msg.arg1 = VOICE_VOLUME;
            msg.arg2 = v;
            voiceHandler.sendMessage(msg);
            vadManager.write(mBuffer, 0, Config.VAD_BUFFER_SIZE);
            packetCount++;
        }
        L.getInstance().i("原始数据包个数：" + packetCount);
        // The isOpened check is needed because doMyResult may already have closed the VAD after
        // the last packet's reply.
        if (vadManager.isOpened()){
            vadManager.cancel();
            vadManager.close();
        }
        mAudioRecord.stop();
        mAudioRecord.release();
        mAudioRecord = null;
        // Posted behind the packets still waiting in voiceHandler, so they reach the queue first.
        voiceHandler.post(new Runnable() {
            @Override
            public void run() {
                isUpload = false;
            }
        });

        // Spins until one of three things happens: vResult has at least one resultText entry;
        // recording has stopped and vResult exists with null or empty rawText, which is an empty
        // final; or serviceErrorException is set. An intermediate rawText on its own keeps it
        // waiting.
        while ((vResult == null || vResult.getResultText() == null || vResult.getResultText().size() <= 0)
                && (isRecording || (vResult == null || (vResult.getRawText() != null && !TextUtils.isEmpty(vResult.getRawText()))))) {
            if (serviceErrorException != null) {
                break;
            }
        }

        return vResult;
    }

    /**
     * Starts a new thread for each session to run httpSend; the thread ends once isUpload is false
     * and the queue is drained.
     */
    private void doQueue() {
        Runnable command = new Runnable() {

            @Override
            public void run() {
                httpSend();
            }
        };
        new Thread(command).start();
    }

    /**
     * Routes an upload failure to the result callback through mHandler; it leaves
     * serviceErrorException unchanged.
     */
    private void doHandlerError(Exception e) {
        Message msg = new Message();
        msg.arg1 = VOICE_RESULT_ERROR;
        msg.obj = e;
        mHandler.sendMessage(msg);
    }

    /**
     * Clearing isRecording ends doStart's read loop, and the VAD is also stopped and closed here
     * directly.
     */
    public void doStop() {
        isRecording = false;
        vadManager.stopSendingData();
        vadManager.cancel();
        vadManager.close();
    }
    /**
     * Like doStop, but it also drops all queued packets and shuts down the VAD SDK.
     */
    public void destory() {
        isRecording = false;
        vadManager.stopSendingData();
        queueList.clear();
        vadManager.cancel();
        vadManager.close();
        VadSDK.destroy();
    }

    /**
     * Parses one service reply. With code 0 and a result present, there are three cases: a
     * non-empty resultText array becomes the final vResult; otherwise a non-empty rawText is
     * posted as an intermediate result; otherwise a rawType of "final" becomes an empty final
     * vResult. A null result or a nonzero code produces an empty final only for the last packet.
     */
    private void doMyResult(HttpResponse response, boolean isOver) throws Exception {
        VoiceResult voiceResult = new VoiceResult();
        JSONObject object = new JSONObject(response.getBody());
        if (object.getInt("code") == 0) {
            if (!object.isNull("result")) {
                JSONObject resultJson = object.getJSONObject("result");
                voiceResult.setGender(resultJson.getString("gender"));
                voiceResult.setRawText(resultJson.getString("rawText"));
                voiceResult.setRawType(resultJson.getString("rawType"));
                // resultText arrives as a string that holds a JSON array, so it is parsed a second
                // time.
                JSONArray resultTexts = new JSONArray(resultJson.getString("resultText"));
                if (resultTexts.length() > 0) {
                    List<String> rsTexts = new ArrayList<String>();
                    for (int i = 0; i < resultTexts.length(); i++) {
                        rsTexts.add(resultTexts.getString(i));
                    }
                    voiceResult.setResultText(rsTexts);
                    vResult = new VoiceResult();
                    vResult.setRawText(voiceResult.getRawText());
                    vResult.setGender(voiceResult.getGender());
                    vResult.setRawType(voiceResult.getRawType());
                    vResult.setResultText(voiceResult.getResultText());
                } else if (!TextUtils.isEmpty(voiceResult.getRawText())) {
                    voiceResult.setResultText(new ArrayList<String>());
                    Message msg = new Message();
                    msg.arg1 = VOICE_RESULT_MIDDLE;
                    msg.obj = voiceResult;
                    mHandler.sendMessage(msg);
                } else if ("final".equals(resultJson.getString("rawType"))) {
                    vResult = new VoiceResult();
                    vResult.setRawText("");
                    vResult.setGender(voiceResult.getGender());
                    vResult.setRawType(voiceResult.getRawType());
                    vResult.setResultText(new ArrayList<String>());
                }
            } else {
                if(isOver){
                    vResult = new VoiceResult();
                    vResult.setRawText("");
                    vResult.setGender(voiceResult.getGender());
                    vResult.setRawType("final");
                    vResult.setResultText(new ArrayList<String>());
                }
            }
        } else {
            if(isOver) {
                vResult = new VoiceResult();
                vResult.setRawText("");
                vResult.setGender(voiceResult.getGender());
                vResult.setRawType("final");
                vResult.setResultText(new ArrayList<String>());
            }
        }
        // After the last packet's reply, the VAD is shut down from the upload thread.
        if(isOver){
            vadManager.cancel();
            vadManager.close();
        }
    }

    /**
     * Sends queued packets in order on the upload thread, removing each one only after its reply
     * has been handled.
     */
    private void httpSend() {
        while (isUpload || !queueList.empty()) {
            if (!queueList.empty()) {
                VoiceBean voiceBean = queueList.element();
                // When recording has stopped and only this packet remains, it is flagged as over.
                // This makes doMyResult close the VAD and produce an empty final result if the
                // reply has no text.
                if (queueList.size() == 1 && !isRecording){
                    voiceBean.setOver(true);
                }
                L.getInstance().v("是否最后一个包：" + voiceBean.isOver() + "，队列大小：" + queueList.size());
                byte[] buffer = voiceBean.getData();
                try {
                    L.getInstance().i("发送时间：" + System.currentTimeMillis());
                    HttpResponse response = VoiceUpload.vadSend(buffer, voiceBean.getSessionId(), voiceBean.getSerialNum(),
                            voiceBean.isOver());
                    // A 2xx reply is handled before the packet is removed. Any other code removes
                    // the packet and records serviceErrorException, which stops doStart's wait
                    // loop.
                    if (response.getCode() >= 200 && response.getCode() < 300) {
                        doMyResult(response, voiceBean.isOver());
                        queueList.remove();
                    } else {
                        queueList.remove();
                        serviceErrorException = new ServiceErrorException(response.toString());
                        throw serviceErrorException;
                    }
                } catch (Exception e) {
                    InfoTask.init().execute(new ErrorInfoWorker(e, ErrorType.ERROR_SDK));
                    doHandlerError(e);
                    // After any failure, the rest of the session's queued packets are discarded.
                    queueList.clear();
                }
            }
        }
        // The session ended without a final result or recorded service error, so an empty final
        // result is published for doStart's wait loop.
        if (vResult == null && serviceErrorException == null) {
            VoiceResult emptyResult = new VoiceResult();
            emptyResult.setRawText("");
            emptyResult.setGender("");
            emptyResult.setRawType("final");
            emptyResult.setResultText(new ArrayList<String>());
            vResult = emptyResult;
        }
    }
}
