/*
 * Uploads APM logs to the configured URL on an executor thread, in one of two modes chosen by the
 * constructor. With a list of ApmLogData (mIndex 0), it builds the JSON payload, compresses it
 * with ZipHelper, and Base64- and URL-encodes it. It then stores the result as a file under
 * apmlog_v3, posts it, and deletes the file on HTTP 200. With a stored string and its file path
 * (mIndex -1), it posts that content as-is and deletes the file on 200. Files left after a failed
 * post are read back by the agent's reload methods and come back here in the second mode.
 */
package com.ixrovo.android.base.monitor;

import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.ixrovo.android.base.utility.ZipHelper;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

class JKAppLogRunnable implements Runnable{
    //-1：重传失败的日志文件，0：上传日志数组
    private final int mIndex;
    private final ArrayList<ApmLogData> m_ContextArray;
    private final JKApmAgentImpl mJkApmAgent;
    private final String mZipBaseLog;
    private final String mZipBaseLogFilePath;

    /**
     * Retry constructor: log is a stored file's content and logTempFile is its path, which is
     * deleted after a successful post.
     */
    public JKAppLogRunnable(JKApmAgentImpl agent, String log, String logTempFile) {
        mJkApmAgent = agent;
        mIndex = -1;
        m_ContextArray = null;
        mZipBaseLog = log;
        mZipBaseLogFilePath = logTempFile;
    }

    public JKAppLogRunnable(JKApmAgentImpl agent, ArrayList<ApmLogData> array) {
        mJkApmAgent = agent;
        mIndex = 0;
        m_ContextArray = array;
        mZipBaseLog = null;
        mZipBaseLogFilePath = null;
    }

    @Override
    public void run() {
        // A non-null list selects the payload upload; otherwise only the retry mode (index -1)
        // does anything.
        if (m_ContextArray != null) {
            httpUploadArrayLog(m_ContextArray);
        } else if (mIndex == -1) {
            httpUploadFailFiles(mZipBaseLog, mZipBaseLogFilePath);
        }
    }

    //上传apm日志文件
    private boolean httpUploadFailFiles(String log, String logTempFile){
        // Returns false only for missing content or path. Any response code, including a failure,
        // returns true, and the file is kept unless the code is 200.
        if (TextUtils.isEmpty(log) || TextUtils.isEmpty(logTempFile)){
            return false;
        }

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("content-type", "binary/octet-stream");
        hashMap.put("client", "acme");
        hashMap.put("appId", mJkApmAgent.getAppId());


        long tick1 = System.currentTimeMillis();
        // For content written by saveOnlineLog, which is URL-encoded ASCII, these bytes match the
        // original post.
        ByteArrayInputStream baInstream = new ByteArrayInputStream(log.getBytes());

        int responseCode = JKLogHelper.doPostRequestCode(mJkApmAgent.getUrl(), baInstream, hashMap);
        long tick2 = System.currentTimeMillis();

        if (responseCode == 200) {
            if (JKApmAgentImpl.getInstance().isEnableDebug()) {
                android.util.Log.i("LoganRunnable", "Response code: " + responseCode + ", elapse = " + (tick2 - tick1));
            }
            try{
                File f = new File(logTempFile);
                f.delete();
            }catch (Exception e3){}
        }
        else {
            if (JKApmAgentImpl.getInstance().isEnableDebug()) {
                android.util.Log.w("LoganRunnable", "Fail to upload apm log AGAIN! Response code = " + responseCode);
            }
        }

        return true;
    }

    //组装APM日志协议并上传
    private boolean httpUploadArrayLog(ArrayList<ApmLogData> oldContextArray) {
        // An empty list sends nothing and writes no file.
        if (oldContextArray.size() == 0) {
            return false;
        }

        // Envelope:
        // {"proj":"apmlog","h":{"aid":appId,"uid":userId,"dtk":dtk,"vc":versionCode,"dev":{"fw":"sdkInt","hw":manufacturer,"md":model}},"d":[entries]}.
        // uid and vc are bare numbers, while fw is quoted.
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        sb.append("\"proj\":\"");
        sb.append("apmlog");
        sb.append("\",");
        sb.append("\"h\":{");
        sb.append("\"aid\":\"");
        sb.append(mJkApmAgent.getAppId());
        sb.append("\",");
        sb.append("\"uid\":");
        sb.append(mJkApmAgent.getUserId());
        sb.append(",");
        sb.append("\"dtk\":\"");
        sb.append(mJkApmAgent.getDtk());
        sb.append("\",");
        sb.append("\"vc\":");
        sb.append(mJkApmAgent.getVersionCode());
        sb.append(",");
        sb.append("\"dev\":{");
        sb.append("\"fw\":\"");
        sb.append(android.os.Build.VERSION.SDK_INT);
        sb.append("\",");
        sb.append("\"hw\":\"");
        sb.append(android.os.Build.MANUFACTURER);
        sb.append("\",");
        sb.append("\"md\":\"");
        sb.append(Build.MODEL);
        sb.append("\"");
        sb.append("}");
        sb.append("},");
        sb.append("\"d\":[");

        // pos counts the entries actually appended, so commas go only between them; entries A,
        // empty, B give the array [A,B].
        int pos = 0;
        for (ApmLogData obj : oldContextArray) {
            String json_string = obj.formatString();
            if (TextUtils.isEmpty(json_string)) {
                continue;
            }
            if (pos != 0) {
                sb.append(",");
            }
            sb.append(json_string);
            ++pos;
        }
        sb.append("]}");
        String json_string = sb.toString();
        String encode_zip_json = null;

        if (JKApmAgentImpl.getInstance().isEnableDebug()){
            android.util.Log.i("LoganRunnable", "Flush JSON: " + json_string);
            android.util.Log.i("LoganRunnable", "Flush JSON length: " + json_string.length() + " bytes.");
        }

        if (TextUtils.isEmpty(json_string)){
            return false;
        }

        // Encoding order: compress, then Base64 with NO_WRAP so the text has no line breaks, then
        // URL-encode, which turns '+', '/' and '=' into %2B, %2F and %3D.
        byte[] zip_json_string = ZipHelper.compress(json_string);
        if (zip_json_string == null){
            return false;
        }

        byte[] encode = Base64.encode(zip_json_string, Base64.NO_WRAP);
        if (encode == null){
            return false;
        }
        try {
            encode_zip_json = URLEncoder.encode(new String(encode), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(encode_zip_json) && JKApmAgentImpl.getInstance().isEnableDebug()){
            android.util.Log.i("LoganRunnable", "Flush target, length: " + encode_zip_json.length() + " bytes.");
        }

        // The payload is saved before posting, so a failed or interrupted post leaves a file for
        // reloadFailedOnlineLogs. An empty name means saving failed and nothing is deleted later.
        String tmp_log_file_name = saveOnlineLog(mJkApmAgent.getExternalFolder(), encode_zip_json);

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("content-type", "binary/octet-stream");
        hashMap.put("client", "acme");
        hashMap.put("appId", mJkApmAgent.getAppId());

        long tick1 = System.currentTimeMillis();
        ByteArrayInputStream baInstream = new ByteArrayInputStream(encode_zip_json.getBytes());

        int responseCode = JKLogHelper.doPostRequestCode(mJkApmAgent.getUrl(), baInstream, hashMap);
        long tick2 = System.currentTimeMillis();

        //200：上报成功，删除临时文件
        if (responseCode == 200) {
            if (JKApmAgentImpl.getInstance().isEnableDebug()) {
                android.util.Log.d("LoganRunnable", "Response code: " + responseCode + ", elapse = " + (tick2 - tick1));
            }

            if (!TextUtils.isEmpty(tmp_log_file_name)) {
                if (JKApmAgentImpl.getInstance().isEnableDebug()) {
                    android.util.Log.d("LoganRunnable", "remove tmp file: " + tmp_log_file_name);
                }
                File file = new File(tmp_log_file_name);
                try {
                    file.delete();
                }catch (Exception ee){}
            }
        } else {
            // Any other code keeps the stored file for a later retry.
            if (JKApmAgentImpl.getInstance().isEnableDebug()) {
                android.util.Log.w("LoganRunnable", "Fail to report apm log, response code = " + responseCode);
            }
        }

        // Returns true once a post was attempted, whatever the response.
        return true;
    }

    /**
     * Writes log to <externalFolder>/apmlog_v3/<currentMillis>.log and returns that path. It
     * returns "" when the folder or log is empty, when the folder can't be checked, or when the
     * write fails. Example: folder /ext at millis 1000 gives /ext/apmlog_v3/1000.log.
     */
    private static String saveOnlineLog(String externalFolder, String log){
        String folder = externalFolder;
        if (TextUtils.isEmpty(folder)){
            return "";
        }

        if (TextUtils.isEmpty(log)){
            return "";
        }

        String log_folder = folder + File.separatorChar + "apmlog_v3";
        File f_logFolder = null;

        try {
            f_logFolder = new File(log_folder);

            if (!f_logFolder.exists()){
                f_logFolder.mkdir();
            }
        }catch (SecurityException e){
            return "";
        }

        String new_log_file_name = log_folder + File.separatorChar + System.currentTimeMillis() + ".log";

        try {
            File fNewLog = new File(new_log_file_name);

            // An existing file with the same millisecond name is removed before writing.
            if (fNewLog.exists()){
                fNewLog.delete();
            }
        }catch (SecurityException e){
            return "";
        }

        byte[] data = log.getBytes();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(new_log_file_name);
            out.write(data);
            out.close();
        }catch (Exception e){
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {}
            }
            // An empty name tells the caller there is no file to delete after a successful post.
            new_log_file_name = "";
        }

        return new_log_file_name;
    }
}
