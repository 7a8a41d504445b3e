// Stand-in gateway (see GatewayStandIn): what the stand-in keeps, in memory: registered devices,
// users with their sessions, profiles, tags, patients and schedules, SMS codes sent, config
// groups, published app releases and uploaded files.
package stub.gateway;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

final class Store {
    static final class User {
        final long uid;
        final String mobile;
        String passwordHash;
        /** The doctor's profile (Api_DOCPLATFORM_DoctorInfo fields). */
        final Map<String, Object> profile = new LinkedHashMap<>();
        final Map<String, String> tags = new LinkedHashMap<>();
        /** Patients by user id (Api_DOCPLATFORM_MessageFriend fields). */
        final Map<Long, Map<String, Object>> patients = new LinkedHashMap<>();
        /** Extra appointment schedules by hospital (Api_DOCTOR_SchedulePlus fields). */
        final Map<String, Map<String, Object>> schedules = new LinkedHashMap<>();
        final List<Map<String, Object>> appointments = new ArrayList<>();
        /** Profile changes made through docplatform.modifyDoctorInfo (Api_DOCTOR_DoctorModification). */
        final List<Map<String, Object>> modifications = new ArrayList<>();
        final Map<String, Boolean> pushSwitches = new LinkedHashMap<>();
        /** Push tokens and the channel each came from ("2" JPush, "xiaomi", "huawei", "vivo"). */
        final Map<String, String> pushTokens = new ConcurrentHashMap<>();
        int badge;
        String contractType;
        /** Call meetings the user opened (CallApis), by meeting id. */
        final Map<String, Map<String, Object>> meetings = new LinkedHashMap<>();
        /** File tokens given out (filegw.requestFileToken) to the file key each opens. */
        final Map<String, String> fileTokens = new ConcurrentHashMap<>();
        /** Notifications sent to this user (Api_ARCHERY_NotificationProfile fields), oldest first. */
        final List<Map<String, Object>> notifications = new ArrayList<>();
        /** Role flags, one '0'/'1' a role (user.getUserInfo); the first is outside consultation. */
        String roleBitmap = "0";

        User(long uid, String mobile) {
            this.uid = uid;
            this.mobile = mobile;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private final AtomicLong nextUid = new AtomicLong(100001);
    private final AtomicLong nextId = new AtomicLong(1);

    /** Device token to seed key, and device token to device id. */
    final Map<String, String> seedKeys = new ConcurrentHashMap<>();
    final Map<String, String> deviceIds = new ConcurrentHashMap<>();
    /** Device token to the push token last saved from that device. */
    final Map<String, String> devicePushTokens = new ConcurrentHashMap<>();
    final Map<String, User> usersByMobile = new ConcurrentHashMap<>();
    final Map<Long, User> usersByUid = new ConcurrentHashMap<>();
    /** User token to uid, and web token to uid. */
    final Map<String, Long> sessions = new ConcurrentHashMap<>();
    final Map<String, Long> webSessions = new ConcurrentHashMap<>();
    /** The last SMS code sent to each mobile number. */
    final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    final Map<String, Map<String, Object>> configGroups = new ConcurrentHashMap<>();
    final List<Map<String, Object>> releases = new ArrayList<>();
    /** Uploaded files by key. */
    final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** Chat messages the IM server routed (ChatApis.archive; Api_KANGAROO_ChatMsgDO fields), oldest first. */
    final List<Map<String, Object>> chatArchive = new java.util.concurrent.CopyOnWriteArrayList<>();

    String newToken() {
        byte[] b = new byte[24];
        random.nextBytes(b);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    String newSmsCode() {
        return String.format("%06d", random.nextInt(1000000));
    }

    long newId() {
        return nextId.getAndIncrement();
    }

    synchronized User createUser(String mobile) {
        User user = new User(nextUid.getAndIncrement(), mobile);
        user.profile.put("userId", user.uid);
        user.profile.put("mobile", mobile);
        // The platform issues each doctor a number (shown on the QR card and the studio tab).
        user.profile.put("doctorCode", String.format("%08d", user.uid));
        usersByMobile.put(mobile, user);
        usersByUid.put(user.uid, user);
        return user;
    }

    User userByToken(String token) {
        Long uid = sessions.get(token);
        return uid == null ? null : usersByUid.get(uid);
    }

    void putConfigGroup(String group, String configInfo) {
        Map<String, Object> profile = new LinkedHashMap<>();
        profile.put("configInfo", configInfo);
        profile.put("lastModifyTime", System.currentTimeMillis());
        configGroups.put(group == null ? "" : group, profile);
    }

    synchronized void publishRelease(Map<String, Object> release) {
        release.put("updateDate", System.currentTimeMillis());
        releases.add(release);
    }

    /** The published release with the highest version, or null. */
    synchronized Map<String, Object> latestRelease() {
        Map<String, Object> latest = null;
        for (Map<String, Object> r : releases) {
            if (latest == null || number(r.get("version")) >= number(latest.get("version"))) {
                latest = r;
            }
        }
        return latest;
    }

    static long number(Object o) {
        if (o instanceof Number) return ((Number) o).longValue();
        try {
            return o == null ? 0 : Long.parseLong(o.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
