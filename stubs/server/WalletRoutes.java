package server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Routes of the wallet, on the seed key "wallets" (each guest of "mineGuests" with his balance
 * walletNum, his pay password payPassword as the app sends it, MD5 hex, absent while none is set,
 * and his account lines "accounts", oldest first) and "banks" (the banks a withdrawal can go to).
 * A guest without an entry has an empty wallet. The money stays here: a withdrawal lowers the
 * balance and adds an account line.
 * The safety check code is a plain stand-in, as sign-in's is: a random 6-digit code, logged on
 * stdout where the SMS to the guest's phone would go. After 3 wrong pay passwords in a row the pay
 * password is locked until it is set again with a checked code.
 * The pay password and the codes are kept here, in static state, so that other routes can check
 * and set them through the static methods below, or answer their own paths with these routes.
 */
final class WalletRoutes {

    private static final JsonNodeFactory JSON = JsonNodeFactory.instance;

    /** isHasPwd of a wallet with a pay password, the value the wallet screens test for. */
    static final int HAS_PASSWORD = 1100109;
    /** Status of a wrong pay password (more tries left). */
    static final int WRONG_PASSWORD = 1100105;
    /** Status of a locked pay password. */
    static final int LOCKED = 1100110;

    private static final int TRIES = 3;

    private static ObjectNode seed;
    /** The code last sent to each guest, until it is checked. */
    private static final Map<Long, String> sent = new HashMap<>();
    /** The code each guest passed the check with, until he sets his pay password with it. */
    private static final Map<Long, String> checked = new HashMap<>();
    private static final SecureRandom random = new SecureRandom();

    private WalletRoutes() {
    }

    static synchronized void register(Map<String, Routes.Route> table, ObjectNode seed) {
        WalletRoutes.seed = seed;
        sent.clear();
        checked.clear();
        table.put("wallet/getWalletInfo.rest", WalletRoutes::walletInfo);
        table.put("wallet/getAccountDetailList.rest", WalletRoutes::accounts);
        table.put("wallet/getBankList.rest", WalletRoutes::banks);
        table.put("wallet/userTakeCash.rest", WalletRoutes::takeCash);
        table.put("wallet/getVerifyCode.rest", WalletRoutes::sendCode);
        table.put("wallet/checkVerifyCode.rest", WalletRoutes::checkCode);
        table.put("wallet/setPayPassword.rest", WalletRoutes::setPassword);
        table.put("wallet/checkPayPassword.rest", WalletRoutes::checkPassword);
        table.put("wallet/resetPayPassword.rest", WalletRoutes::resetPassword);
    }

    /** The balance and whether a pay password is set. */
    static synchronized JsonNode walletInfo(ObjectNode request) {
        ObjectNode wallet = wallet(request.path("guestId").asLong());
        if (wallet == null) {
            return Routes.fail("用户不存在");
        }
        ObjectNode data = JSON.objectNode();
        data.put("walletNum", wallet.path("walletNum").asDouble());
        data.put("isHasPwd", wallet.hasNonNull("payPassword") ? HAS_PASSWORD : 0);
        return Routes.ok(data);
    }

    /** A page (offset: page index from 0, pageSize) of the guest's account lines, the latest first. */
    private static synchronized JsonNode accounts(ObjectNode request) {
        ObjectNode wallet = wallet(request.path("guestId").asLong());
        if (wallet == null) {
            return Routes.fail("用户不存在");
        }
        List<JsonNode> lines = new ArrayList<>();
        JsonNode accounts = wallet.path("accounts");
        for (int i = accounts.size() - 1; i >= 0; i--) {
            lines.add(accounts.get(i));
        }
        int pageSize = Math.max(1, request.path("pageSize").asInt(20));
        return Routes.ok(JSON.arrayNode().addAll(Routes.slice(lines, Math.max(0, request.path("offset").asInt()) * pageSize, pageSize)));
    }

    private static synchronized JsonNode banks(ObjectNode request) {
        ArrayNode banks = JSON.arrayNode();
        for (JsonNode bank : seed.path("banks")) {
            banks.addObject().put("bank", bank.asText());
        }
        return Routes.ok(banks);
    }

    /**
     * A withdrawal of payNum to the payee's card at one of the banks, with the pay password: it
     * lowers the balance and adds a line waiting for payment (transinfoStatus 1).
     */
    private static synchronized JsonNode takeCash(ObjectNode request) {
        long guestId = request.path("guestId").asLong();
        ObjectNode wallet = wallet(guestId);
        if (wallet == null) {
            return Routes.fail("用户不存在");
        }
        JsonNode refused = checkPayPassword(guestId, request.path("password").asText());
        if (refused != null) {
            return refused;
        }
        String bank = request.path("openBank").asText();
        String card = request.path("payeeAccount").asText();
        boolean knownBank = false;
        for (JsonNode name : seed.path("banks")) {
            knownBank |= name.asText().equals(bank);
        }
        if (!knownBank || card.isEmpty() || request.path("payee").asText().isEmpty()) {
            return Routes.fail("请完善信息后再提现！");
        }
        BigDecimal sum = BigDecimal.valueOf(request.path("payNum").asDouble()).setScale(2, RoundingMode.HALF_UP);
        BigDecimal balance = BigDecimal.valueOf(wallet.path("walletNum").asDouble());
        if (sum.signum() <= 0 || sum.compareTo(balance) > 0) {
            return Routes.fail("可提现余额不足");
        }
        wallet.put("walletNum", balance.subtract(sum).doubleValue());
        ObjectNode line = wallet.withArray("accounts").addObject();
        line.put("cashNum", sum.toPlainString());
        line.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        line.put("desc", "提现到" + bank + "(尾号" + card.substring(Math.max(0, card.length() - 4)) + ")");
        line.put("transinfoStatus", 1);
        return Routes.ok(null);
    }

    /** Sends the guest a new safety check code, to his phone. */
    static synchronized JsonNode sendCode(ObjectNode request) {
        long guestId = request.path("guestId").asLong();
        JsonNode guest = Routes.byId(seed, "mineGuests", "guestId", guestId);
        if (guest == null) {
            return Routes.fail("用户不存在");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        sent.put(guestId, code);
        System.out.println("stub server: security code for " + guest.path("phone").asText() + ": " + code);
        return message(Routes.ok(null), "验证码已发送");
    }

    /** Checks the code last sent to the guest; a checked code lets him set his pay password again. */
    static synchronized JsonNode checkCode(ObjectNode request) {
        long guestId = request.path("guestId").asLong();
        String code = request.path("verifyCode").asText();
        if (code.isEmpty() || !code.equals(sent.get(guestId))) {
            return Routes.fail("验证码错误");
        }
        sent.remove(guestId);
        checked.put(guestId, code);
        return message(Routes.ok(null), "验证成功");
    }

    /**
     * Sets the pay password: the first one freely, a later one only with the code the guest
     * passed the safety check with.
     */
    static synchronized JsonNode setPassword(ObjectNode request) {
        return setPayPassword(request.path("guestId").asLong(), request.path("password").asText(),
                request.path("verifyCode").asText());
    }

    static synchronized JsonNode checkPassword(ObjectNode request) {
        JsonNode refused = checkPayPassword(request.path("guestId").asLong(), request.path("password").asText());
        return refused != null ? refused : message(Routes.ok(null), "验证成功");
    }

    /** Changes the pay password, given the old one. */
    static synchronized JsonNode resetPassword(ObjectNode request) {
        long guestId = request.path("guestId").asLong();
        JsonNode refused = checkPayPassword(guestId, request.path("oldPassword").asText());
        if (refused != null) {
            return refused;
        }
        return setPayPassword(guestId, request.path("password").asText(), null);
    }

    /**
     * Null when the pay password (MD5 hex) is the guest's; else the refusal: status 0 when he has
     * none, WRONG_PASSWORD, or LOCKED (locking true) once TRIES wrong ones came in a row.
     */
    static synchronized JsonNode checkPayPassword(long guestId, String password) {
        ObjectNode wallet = wallet(guestId);
        if (wallet == null || !wallet.hasNonNull("payPassword")) {
            return Routes.fail("请先设置支付密码");
        }
        int wrong = wallet.path("wrongTries").asInt();
        if (wrong < TRIES && wallet.get("payPassword").asText().equals(password)) {
            wallet.put("wrongTries", 0);
            return null;
        }
        wrong = Math.min(TRIES, wrong + 1);
        wallet.put("wrongTries", wrong);
        ObjectNode refused = Routes.fail(wrong < TRIES ? "支付密码错误，还可以输入" + (TRIES - wrong) + "次" : "支付密码已锁定，请找回密码");
        refused.put("status", wrong < TRIES ? WRONG_PASSWORD : LOCKED);
        refused.put("locking", wrong >= TRIES);
        return refused;
    }

    /**
     * Sets the guest's pay password (MD5 hex). Over a password already set (and not reset through
     * resetPayPassword, verifyCode null) only with the code he passed the check with.
     */
    static synchronized JsonNode setPayPassword(long guestId, String password, String verifyCode) {
        ObjectNode wallet = wallet(guestId);
        if (wallet == null) {
            return Routes.fail("用户不存在");
        }
        if (password.isEmpty()) {
            return Routes.fail("请输入支付密码");
        }
        if (verifyCode != null && wallet.hasNonNull("payPassword")
                && (verifyCode.isEmpty() || !verifyCode.equals(checked.get(guestId)))) {
            return Routes.fail("请先验证手机号");
        }
        checked.remove(guestId);
        wallet.put("payPassword", password);
        wallet.put("wrongTries", 0);
        return message(Routes.ok(null), "支付密码设置成功");
    }

    /** The code the guest passed the safety check with, until he sets his pay password with it; "" if none. */
    static synchronized String checkedCode(long guestId) {
        return checked.containsKey(guestId) ? checked.get(guestId) : "";
    }

    /** The wallet of a guest of the seed (a new, empty one if he has none yet); null for others. */
    private static ObjectNode wallet(long guestId) {
        JsonNode wallet = Routes.byId(seed, "wallets", "guestId", guestId);
        if (wallet == null && guestId > 0 && Routes.byId(seed, "mineGuests", "guestId", guestId) != null) {
            ObjectNode created = seed.withArray("wallets").addObject();
            created.put("guestId", guestId);
            created.put("walletNum", 0);
            wallet = created;
        }
        return (ObjectNode) wallet;
    }

    private static ObjectNode message(ObjectNode answer, String message) {
        answer.put("message", message);
        return answer;
    }
}
