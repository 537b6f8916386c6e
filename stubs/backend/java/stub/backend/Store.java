// Backend stand-in: the data BackendServer holds (accounts, tokens, SMS codes, role labels), seeded from stubs/backend/data.json.
package stub.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.interfaces.RSAKey;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;

/**
 * Every method is synchronized: the server's threads and a test may use the store at once.
 */
public class Store {

    public static class Role {
        public String roleCode;
        public String roleName;
    }

    public static class Account {
        public String userId;
        public String loginId;
        public String phone;
        public String password;
        public String userName;
        public String userCode;
        public String tenancyCode;
        public int userType;
        public List<Role> roles = new ArrayList<>();
    }

    public static class Token {
        public String value;
        public String userId;
        public long issuedAt;
        public long expiresAt;
    }

    public static class SmsCode {
        public String phone;
        public String code;
        public long sentAt;
        public long expiresAt;
        /** Set by a correct check; updatePwd takes only a checked code. */
        public boolean checked;
    }

    private static class Seed {
        long tokenTtlMinutes = 720;
        long smsCodeTtlMinutes = 5;
        List<Account> accounts = new ArrayList<>();
        Map<String, JsonArray> roleLabels = new LinkedHashMap<>();
    }

    private final Path seedFile;
    private final SecureRandom random = new SecureRandom();
    private final List<Account> accounts = new ArrayList<>();
    private final Map<String, JsonArray> roleLabels = new LinkedHashMap<>();
    private final Map<String, Token> tokens = new LinkedHashMap<>();
    /** Latest code per phone. */
    private final Map<String, SmsCode> smsCodes = new LinkedHashMap<>();
    /** Every code sent, oldest first (the stand-in's SMS outbox). */
    private final List<SmsCode> smsOutbox = new ArrayList<>();
    private long tokenTtlMillis;
    private long smsTtlMillis;
    private PrivateKey passwordKey;
    /** The seed file as read, for the endpoint classes that keep their own data (see seed, onReset). */
    private JsonObject seedJson = new JsonObject();
    private final List<Runnable> resetHooks = new ArrayList<>();

    public Store(Path seedFile) {
        this.seedFile = seedFile;
        reset();
    }

    /**
     * Back to the seed: accounts and labels reloaded, tokens and codes dropped. The endpoint
     * classes' hooks run after the store's lock is released: each takes its own lock and then the
     * store's, as their request handlers do.
     */
    public void reset() {
        List<Runnable> hooks;
        synchronized (this) {
            reload();
            hooks = new ArrayList<>(resetHooks);
        }
        for (Runnable hook : hooks) hook.run();
    }

    private void reload() {
        Seed seed;
        try {
            String text = new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8);
            seed = new Gson().fromJson(text, Seed.class);
            seedJson = JsonParser.parseString(text).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in: cannot read seed " + seedFile, e);
        }
        accounts.clear();
        accounts.addAll(seed.accounts);
        roleLabels.clear();
        roleLabels.putAll(seed.roleLabels);
        tokens.clear();
        smsCodes.clear();
        smsOutbox.clear();
        tokenTtlMillis = seed.tokenTtlMinutes * 60_000L;
        smsTtlMillis = seed.smsCodeTtlMinutes * 60_000L;
    }

    /** A copy of one top-level section of the seed file, or null when it has none. */
    public synchronized JsonElement seed(String key) {
        JsonElement e = seedJson.get(key);
        return e == null ? null : e.deepCopy();
    }

    /** Runs the hook now and after every reset: an endpoint class reloads its own data from seed(). */
    public void onReset(Runnable hook) {
        synchronized (this) {
            resetHooks.add(hook);
        }
        hook.run();
    }

    // ---- accounts ----

    public synchronized List<Account> accounts() {
        return new ArrayList<>(accounts);
    }

    /** By sign-in name: the loginId (IT code) or the phone number. */
    public synchronized Account findAccount(String loginIdOrPhone) {
        if (loginIdOrPhone == null || loginIdOrPhone.isEmpty()) return null;
        for (Account a : accounts) {
            if (loginIdOrPhone.equals(a.loginId) || loginIdOrPhone.equals(a.phone)) return a;
        }
        return null;
    }

    public synchronized Account accountByPhone(String phone) {
        for (Account a : accounts) {
            if (phone != null && phone.equals(a.phone)) return a;
        }
        return null;
    }

    public synchronized Account accountById(String userId) {
        for (Account a : accounts) {
            if (a.userId != null && a.userId.equals(userId)) return a;
        }
        return null;
    }

    /** Adds the account, or replaces the one with the same userId. */
    public synchronized void putAccount(Account account) {
        accounts.removeIf(a -> a.userId != null && a.userId.equals(account.userId));
        accounts.add(account);
    }

    /** Closes the account: it and its tokens are gone. */
    public synchronized void removeAccount(String userId) {
        accounts.removeIf(a -> a.userId != null && a.userId.equals(userId));
        tokens.values().removeIf(t -> t.userId.equals(userId));
    }

    public synchronized void setPhone(String userId, String phone) {
        Account a = accountById(userId);
        if (a == null) throw new IllegalArgumentException("no account " + userId);
        a.phone = phone;
    }

    public synchronized void setPassword(String userId, String password) {
        Account a = accountById(userId);
        if (a == null) throw new IllegalArgumentException("no account " + userId);
        a.password = password;
    }

    /**
     * The app sends the password RSA-encrypted with the public key in its RSAUtils. The stand-in
     * compares the plain text, and decrypts first only when it was given the matching private key.
     */
    public synchronized boolean checkPassword(Account account, String sent) {
        if (account == null || sent == null || account.password == null) return false;
        if (sent.equals(account.password)) return true;
        String plain = decryptPassword(sent);
        return plain != null && plain.equals(account.password);
    }

    public synchronized void setPasswordKey(PrivateKey key) {
        passwordKey = key;
    }

    String decryptPassword(String base64) {
        if (passwordKey == null) return null;
        try {
            byte[] data = Base64.getMimeDecoder().decode(base64);
            int block = (((RSAKey) passwordKey).getModulus().bitLength() + 7) / 8;
            if (data.length == 0 || data.length % block != 0) return null;
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, passwordKey);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int off = 0; off < data.length; off += block) {
                out.write(cipher.doFinal(data, off, block));
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    // ---- tokens ----

    public synchronized Token issueToken(String userId) {
        Token t = new Token();
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        t.value = sb.toString();
        t.userId = userId;
        t.issuedAt = System.currentTimeMillis();
        t.expiresAt = t.issuedAt + tokenTtlMillis;
        tokens.put(t.value, t);
        return t;
    }

    /** The account a live token belongs to; null for an unknown, revoked or expired token. */
    public synchronized Account accountForToken(String token) {
        Token t = token == null ? null : tokens.get(token);
        if (t == null) return null;
        if (System.currentTimeMillis() >= t.expiresAt) {
            tokens.remove(token);
            return null;
        }
        return accountById(t.userId);
    }

    public synchronized boolean revokeToken(String token) {
        return token != null && tokens.remove(token) != null;
    }

    /** For tests: makes a token out of date, as if its time had run out. */
    public synchronized void expireToken(String token) {
        Token t = tokens.get(token);
        if (t != null) t.expiresAt = System.currentTimeMillis() - 1;
    }

    /** Live tokens of a user, oldest first. */
    public synchronized List<String> tokensOf(String userId) {
        List<String> out = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (Token t : tokens.values()) {
            if (t.userId.equals(userId) && now < t.expiresAt) out.add(t.value);
        }
        return out;
    }

    // ---- SMS codes ----

    public synchronized SmsCode sendSmsCode(String phone) {
        SmsCode c = new SmsCode();
        c.phone = phone;
        c.code = String.format("%06d", random.nextInt(1_000_000));
        c.sentAt = System.currentTimeMillis();
        c.expiresAt = c.sentAt + smsTtlMillis;
        smsCodes.put(phone, c);
        smsOutbox.add(c);
        return c;
    }

    /** For tests: the latest code sent to a phone, or null (there is no SMS to read). */
    public synchronized String smsCode(String phone) {
        SmsCode c = smsCodes.get(phone);
        return c == null ? null : c.code;
    }

    public synchronized List<SmsCode> smsOutbox() {
        return new ArrayList<>(smsOutbox);
    }

    /** "200" when the code is the phone's live code (it is then marked checked), "410" when there is none live, "412" when it differs. */
    public synchronized String checkSmsCode(String phone, String code) {
        SmsCode c = liveCode(phone);
        if (c == null) return "410";
        if (!c.code.equals(code)) return "412";
        c.checked = true;
        return "200";
    }

    /** Uses up a checked code; false when the phone has no live checked code equal to it. */
    public synchronized boolean consumeSmsCode(String phone, String code) {
        SmsCode c = liveCode(phone);
        if (c == null || !c.checked || !c.code.equals(code)) return false;
        smsCodes.remove(phone);
        return true;
    }

    private SmsCode liveCode(String phone) {
        SmsCode c = phone == null ? null : smsCodes.get(phone);
        if (c != null && System.currentTimeMillis() >= c.expiresAt) {
            smsCodes.remove(phone);
            return null;
        }
        return c;
    }

    // ---- role labels ----

    /** Labels of the account's roles, in role order; a label id already given is not repeated. */
    public synchronized JsonArray roleLabels(Account account) {
        JsonArray out = new JsonArray();
        Set<String> ids = new HashSet<>();
        for (Role r : account.roles) {
            JsonArray labels = roleLabels.get(r.roleCode);
            if (labels == null) continue;
            for (Iterator<JsonElement> it = labels.iterator(); it.hasNext(); ) {
                JsonObject label = it.next().getAsJsonObject();
                String id = label.has("id") ? label.get("id").getAsString() : null;
                if (id == null || ids.add(id)) out.add(label.deepCopy());
            }
        }
        return out;
    }

    public synchronized JsonArray roleLabels(String roleCode) {
        JsonArray labels = roleLabels.get(roleCode);
        return labels == null ? new JsonArray() : labels.deepCopy();
    }

    public synchronized void setRoleLabels(String roleCode, JsonArray labels) {
        roleLabels.put(roleCode, labels.deepCopy());
    }
}
