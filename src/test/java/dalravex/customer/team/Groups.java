package dalravex.customer.team;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import dalravex.customer.TestBackend;
import dalravex.customer.entity.TeamEntity;
import dalravex.customer.entity.TeamMemberEntity;
import dalravex.customer.http.RetrofitClient;
import dalravex.customer.http.Utils;
import dalravex.customer.http.service.TeamGroupService;

/** Logins and groups for the group tests, made through the app's own services. */
final class Groups {
    static final String OWNER = "10004";
    static final String USER = "10005";

    private Groups() {
    }

    /** Logs the seed user in to the backend (as the app stores it) and to IM. */
    static void as(String custId) {
        TestBackend.login("1380000" + custId.substring(1), "user" + custId);
        NIMClient.getService(AuthService.class).login(new LoginInfo(custId, "token"));
    }

    static TeamGroupService api() {
        return RetrofitClient.getInstance().create(TeamGroupService.class);
    }

    /** A group of the logged-in user, with one picture. */
    static TeamEntity create(String name) {
        Map<String, RequestBody> map = new HashMap<>();
        map.put("group_name", Utils.convertToTxtRequestBody(name));
        map.put("group_words", Utils.convertToTxtRequestBody("简介"));
        return api().createTeamGroup(map, Collections.singletonList(Utils.convertToMediaReuestBody(picture(), "group_pic[]")))
                .toBlocking().first().getData();
    }

    /** A group of OWNER that USER has joined (the group is open to all); OWNER is logged in after. */
    static TeamEntity withMember(String name) {
        as(OWNER);
        TeamEntity team = create(name);
        api().subJoinGroupWay(form("group_number", team.getNumber(), "join_type", "1")).toBlocking().first();
        as(USER);
        api().applyJoinGroup(form("group_number", team.getNumber())).toBlocking().first();
        as(OWNER);
        return team;
    }

    static TeamEntity detail(String number) {
        return api().getGroupDetailData(form("group_number", number)).toBlocking().first().getData();
    }

    static List<TeamMemberEntity> members(String number) {
        return api().getGroupMemberList(form("group_number", number)).toBlocking().first().getData();
    }

    static Map<String, Object> form(Object... kv) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put((String) kv[i], kv[i + 1]);
        }
        return map;
    }

    /** A small picture file, as the picker hands over. */
    static String picture() {
        File file = new File("target/group-test.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return file.getAbsolutePath();
    }
}
