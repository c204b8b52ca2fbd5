package newsserver;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The news server's data and state: a small fixed data set (categories, articles and jokes with
 * their sources as media accounts, pictures, users, comments, follows, in-app alerts, ads and
 * recommended apps, with the images they show drawn at start as plain PNGs) seeded at start,
 * changed only by what clients send (comments, diggs and buries, favourites, subscriptions,
 * follows, accounts, updates, messages, feedback). Callers hold this object's lock.
 */
final class NewsData {

    /** id, name, type (4 news list, 3 jokes). */
    static final String[][] CATEGORIES = {
        {"news_tech", "Tech", "4"}, {"news_sports", "Sports", "4"}, {"news_finance", "Finance", "4"},
        {"news_world", "World", "4"}, {"news_local", "本地", "4"}, {"essay_joke", "Jokes", "3"}};

    /** Per category: title|source|abstract (local ones add |city); jokes are text|source. */
    static final String[][] ITEMS = {
        {"Solar-powered laptop prototype runs a full workday on window light|Gadget Review|A university lab shows a laptop whose lid doubles as a solar panel and lasts eight hours indoors.",
         "Open-source map project passes one billion edits|Tech Daily|Volunteers have made more than a billion changes to the free world map since it started.",
         "New battery chemistry promises phones that charge in five minutes|Gadget Review|Researchers report a silicon anode that survives thousands of fast-charge cycles.",
         "City launches free public Wi-Fi on every bus line|Tech Daily|Riders can now connect on all 42 routes, the transit authority said on Monday.",
         "Smartwatch study finds heart alerts help catch rhythm problems early|Gadget Review|Over 400,000 volunteers took part in the year-long study.",
         "Browser makers agree on a common standard for passkeys|Tech Daily|Logging in without passwords should soon work the same way in all major browsers.",
         "Robot vacuum learns to map stairs with a single camera|Gadget Review|The new model builds a 3D floor plan and avoids drops without extra sensors.",
         "Data centers turn to lake water for cooling|Tech Daily|Two new sites pump cold lake water and cut the power used for cooling by half.",
         "Hands-on with the folding e-reader|Gadget Review|The seven-inch screen folds in half and weighs less than a paperback.",
         "Programming contest draws a record 50,000 students|Tech Daily|Teams from 90 countries solved puzzles for 24 hours in the annual online event."},
        {"Late goal sends home side to the cup final|Sports Weekly|A header in the 89th minute settled a tense semi-final in front of a sold-out crowd.",
         "Marathon record falls on a cool morning|Stadium Voice|The winner crossed the line 40 seconds under the old course record.",
         "Teen swimmer takes three golds at national championships|Sports Weekly|The 16-year-old won the 200m, 400m and 800m freestyle in one weekend.",
         "Basketball league adds two expansion teams|Stadium Voice|The new clubs start play next season and bring the league to 32 teams.",
         "Cyclists face mountain stage in heavy rain|Sports Weekly|Only half of the riders finished within the time limit on the hardest day of the tour.",
         "Tennis veteran announces final season|Stadium Voice|After 18 years on tour the two-time champion says this year will be the last.",
         "Community pitch reopens after volunteer rebuild|Sports Weekly|Parents and players spent six weekends laying new turf for the youth league.",
         "Chess prodigy draws with world champion in exhibition|Stadium Voice|The 12-year-old held the champion to a draw in a 60-move game.",
         "Rowing crew sets lake record in training|Sports Weekly|The eight covered 2,000 metres in under five and a half minutes.",
         "Ski resorts open early after heavy snowfall|Stadium Voice|Three resorts opened their lifts two weeks ahead of schedule."},
        {"Central bank holds rates steady for third month|Market Watchers|Policymakers said inflation is easing but want more data before cutting.",
         "Small businesses report strongest hiring in two years|Money Desk|A monthly survey shows two in five small firms added staff.",
         "Coffee prices climb after poor harvest|Market Watchers|Futures rose 12 percent this week as dry weather hit major growing regions.",
         "How to build an emergency fund on a tight budget|Money Desk|Planners suggest starting with one week of expenses and automating small transfers.",
         "Electric car maker posts first quarterly profit|Market Watchers|Higher deliveries and lower battery costs pushed the company into the black.",
         "Housing starts rise as mortgage costs ease|Money Desk|Builders began work on more homes last month than at any time this year.",
         "Retail sales beat forecasts during holiday season|Market Watchers|Online orders grew fastest, led by electronics and toys.",
         "Pension funds increase investment in renewable energy|Money Desk|Several large funds pledged to double their green holdings by 2030.",
         "Airline shares rise on strong summer bookings|Market Watchers|Carriers expect record passenger numbers this season.",
         "Savings accounts offer the best rates in a decade|Money Desk|Banks are competing for deposits with rates above four percent."},
        {"Leaders sign agreement to protect ocean habitats|Global Desk|The treaty sets aside 30 percent of international waters as protected areas.",
         "Ancient city uncovered beneath desert sands|World Report|Archaeologists mapped streets and houses with ground-penetrating radar.",
         "Heatwave prompts water limits across southern region|Global Desk|Officials asked residents to cut use by a fifth until the rains return.",
         "New rail link cuts journey between capitals to four hours|World Report|The high-speed line opens after eight years of construction.",
         "Volunteers plant one million trees in a single day|Global Desk|Schools and companies joined the record effort at 300 sites.",
         "Island nation switches fully to renewable power|World Report|Wind, solar and batteries now cover all of its electricity needs.",
         "Space station crew returns after six months|Global Desk|The four astronauts landed safely in the early morning.",
         "Museum returns artefacts to their country of origin|World Report|Forty objects went home in a ceremony attended by both governments.",
         "Flood defences hold as river reaches record level|Global Desk|Barriers built after the last floods protected thousands of homes.",
         "Language app helps preserve endangered dialects|World Report|Elders recorded more than 10,000 words for future learners."},
        {"New library opens in the old train station|City Herald|The restored hall now holds 200,000 books and a reading garden.|Beijing",
         "Night market returns to the riverside|City Herald|More than 150 stalls will open every weekend until October.|Shanghai",
         "Bike lanes extended across the city centre|City Herald|Fifteen kilometres of protected lanes were added this spring.|Guangzhou",
         "Neighbourhood choir wins regional contest|City Herald|The 40 singers range in age from 9 to 86.|Beijing",
         "Park clean-up collects two tonnes of litter|City Herald|Over 600 residents joined the Saturday morning event.|Shanghai",
         "Metro line 9 adds late-night service|City Herald|Trains will run until 1 a.m. on Fridays and Saturdays.|Guangzhou"},
        {"I told my computer I needed a break. It said: no problem, I'll go to sleep.|Joke Corner",
         "Why did the scarecrow win an award? He was outstanding in his field.|Joke Corner",
         "My phone battery lasts all day. Unfortunately the day is only two hours long.|Joke Corner",
         "I tried to catch fog yesterday. Mist.|Joke Corner",
         "Why don't skeletons fight each other? They don't have the guts.|Joke Corner",
         "I'm reading a book about anti-gravity. It's impossible to put down.|Joke Corner",
         "Parallel lines have so much in common. It's a shame they'll never meet.|Joke Corner",
         "I asked the librarian for books about paranoia. She whispered: they're right behind you.|Joke Corner"}};

    /** Stories that carry a video clip (has_video; their body links the player to /video/urls/). */
    static final String[] VIDEO_TITLES = {"Teen swimmer takes three golds at national championships",
        "Hands-on with the folding e-reader"};

    /** Stories (and a joke, by its text) that carry pictures, and how the list shows them: one large, a set of three, one small. */
    static final String[][] IMAGE_STORIES = {
        {"Island nation switches fully to renewable power", "large"},
        {"Volunteers plant one million trees in a single day", "list"},
        {"Electric car maker posts first quarterly profit", "middle"},
        {"New library opens in the old train station", "list"},
        {"I tried to catch fog yesterday. Mist.", "large"}};

    /** Pictures (item type 1, in no news list): caption|source. */
    static final String[] PICTURES = {
        "Morning fog over the harbour bridge|Photo Desk",
        "Sunflower field at the edge of town|Photo Desk",
        "First snow on the old market square|Photo Desk",
        "Lanterns along the river at night|Photo Desk"};

    /** In-app alerts: id, title, message, page it opens, hours after start it expires (past ones below 0). */
    static final Object[][] ALERTS = {
        {701L, "Weekend quiz", "The news quiz of last weekend has closed.", "/2/wap/activity/", -24},
        {702L, "Stories with pictures", "Some stories now come with pictures: tap one to see it full size.", "/2/wap/article_help/", 24 * 30}};

    /**
     * Ads the server's own slots serve: id, type (web or app), title, source, label, page or
     * package. The first is the splash ad; the other two, a list ad and an app ad, come on the
     * first page of AD_CATEGORY's stream.
     */
    static final String[][] ADS = {
        {"9101", "web", "Read every story offline on your next trip", "News Reader", "Ad", "/2/wap/app/"},
        {"9201", "web", "City events guide: plan your weekend", "City Guide", "Ad", "/2/wap/activity/"},
        {"9202", "app", "Offline Maps: find your way without a connection", "Offline Maps", "App", "com.example.offlinemaps"}};

    static final String AD_CATEGORY = "news_sports";

    /** Recommended apps: package, name, description. */
    static final String[][] APPS = {
        {"com.example.offlinemaps", "Offline Maps", "Maps and directions without a connection"},
        {"com.example.weathernow", "Weather Now", "Hourly forecasts for your city"}};

    /** Repost texts per platform ({title:N} cut to N characters), within the repost screen's 120 characters. */
    static final String[][] SHARE_TEMPLATES = {
        {"sina_weibo", "{title:30} {share_url} (shared from News Reader)"},
        {"qzone_sns", "{title:30} {share_url} (shared from News Reader)"},
        {"qq_weibo", "{title:30} {share_url} (shared from News Reader)"},
        {"renren_sns", "{title:30} {share_url} (shared from News Reader)"},
        {"kaixin_sns", "{title:30} {share_url} (shared from News Reader)"}};

    /** id, screen name, description, verified, ids followed. */
    static final Object[][] USERS = {
        {1001L, "Lina Park", "Science writer", true, new long[] {1002, 1005}},
        {1002L, "Omar Haddad", "Runner and coffee fan", false, new long[] {1001, 1003, 1006}},
        {1003L, "Mei Chen", "Economics student", false, new long[] {1001}},
        {1004L, "Jonas Berg", "Photographer", false, new long[] {1001, 1002, 1005}},
        {1005L, "Ana Souza", "Travel blogger", true, new long[] {1004}},
        {1006L, "Ravi Kumar", "Software engineer", false, new long[] {1001, 1002, 1003}},
        // 1007 is a mobile account: 13800000000, password 123456.
        {1007L, "Demo Reader", "Demo account", false, new long[] {1001, 1005}}};

    static final String[] COMMENTS = {
        "Great read, thanks for sharing.", "Did not expect this. Interesting.",
        "Would love a follow-up on this story.", "Shared this with my family.",
        "Good to see some positive news.", "The numbers seem high. Does anyone have the source?",
        "This is exactly what our city needs.", "Well written and easy to follow."};

    /** The release the version check reports. */
    static final int LATEST_VERSION_CODE = 500;
    static final String LATEST_VERSION_NAME = "5.0.0";

    /** Articles their source withdrew: their content and information answer "delete". */
    static final Set<Long> WITHDRAWN = java.util.Collections.singleton(6000000015L);

    static final class Article {
        long id;
        String cat, title, source, abs, city = "";
        long mediaId, behot;
        boolean essay, video, picture;
        /** large, list or middle for a story with pictures, else empty; see images. */
        String imageKind = "";
        int baseDigg, baseBury, detailViews, shares;
        final Set<String> diggs = new LinkedHashSet<>(), buries = new LinkedHashSet<>();
        final List<Comment> comments = new ArrayList<>();
    }

    static final class Comment {
        long id, groupId, userId, createTime, replyTo;
        String userName, text;
        final Set<String> diggs = new LinkedHashSet<>(), buries = new LinkedHashSet<>();
    }

    static final class Media {
        long id;
        String name, cat;
    }

    static final class User {
        long id, createTime;
        String screenName, description, mobile = "", password = "", avatarUrl = "";
        int gender;
        boolean verified;
        final Map<Long, Long> following = new LinkedHashMap<>();
        /** platform -> {uid, screen name}. */
        final Map<String, String[]> connects = new LinkedHashMap<>();
        /** hash of a contact's number -> when it was first uploaded. */
        final Map<String, Long> contacts = new LinkedHashMap<>();
    }

    /** An update (post) of a user about an article, with its own comments and diggers. */
    static final class Post {
        long id, userId, groupId, createTime, modifyTime;
        int type = 1;
        String content, actionDesc;
        final List<Comment> comments = new ArrayList<>();
        final Map<Long, Long> diggers = new LinkedHashMap<>();
        boolean deleted;

        long cursor() {
            return createTime * 1000L + id % 1000L;
        }
    }

    /** A message (type 101-120, about an update) or a notification (41 follower, 3 article). */
    static final class Msg {
        long id, toUser, fromUser, groupId, dongtaiId, createTime;
        int type;
        String content, actionDesc;
        boolean notification;

        long cursor() {
            return createTime * 1000L + id % 1000L;
        }
    }

    static final class Feedback {
        long id, time;
        String appKey, uuid, content;
        int type;
    }

    final long startTime;
    final TreeMap<Long, Article> articles = new TreeMap<>();
    final Map<Long, Media> media = new LinkedHashMap<>();
    final Map<Long, User> users = new LinkedHashMap<>();
    final Map<Long, Post> posts = new LinkedHashMap<>();
    final List<Msg> msgs = new ArrayList<>();
    final List<Feedback> feedback = new ArrayList<>();
    final Map<String, Long> sessions = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();
    /** viewer -> group id -> repin time. */
    final Map<String, LinkedHashMap<Long, Long>> favorites = new HashMap<>();
    /** viewer -> subscribed media ids with time. */
    final Map<String, LinkedHashMap<Long, Long>> subscriptions = new HashMap<>();
    final Map<String, String> deviceCategories = new HashMap<>();
    /** hardware ids -> device id given out. */
    final Map<String, String> devices = new HashMap<>();
    final Map<String, Integer> searches = new LinkedHashMap<>();
    final Map<String, Integer> received = new LinkedHashMap<>();
    final Map<Long, byte[]> avatars = new HashMap<>();
    /** Files served under their path: images (stories, pictures, ads, app icons) and apks. */
    final Map<String, byte[]> files = new LinkedHashMap<>();
    private long nextComment = 7000000001L, nextPost = 8000000001L, nextMsg = 9000000001L;
    private long nextUser = 1100, nextDevice = 3000000001L, nextFeedback = 1;

    NewsData(long now) {
        startTime = now;
        for (Object[] u : USERS) {
            User user = newUser((Long) u[0], (String) u[1], now - 86400L * 300);
            user.description = (String) u[2];
            user.verified = (Boolean) u[3];
            for (long f : (long[]) u[4]) {
                user.following.put(f, now - 86400L * 30);
            }
        }
        User demo = users.get(1007L);
        demo.mobile = "13800000000";
        demo.password = "123456";
        // Mei Chen signed up with her number too (code login, no password).
        users.get(1003L).mobile = "13800000003";
        long groupId = 6000000001L;
        for (int c = 0; c < CATEGORIES.length; c++) {
            String[] items = ITEMS[c];
            for (int j = 0; j < items.length; j++) {
                String[] f = items[j].split("\\|");
                Article a = new Article();
                a.id = groupId++;
                a.cat = CATEGORIES[c][0];
                a.essay = "3".equals(CATEGORIES[c][2]);
                a.title = a.essay ? "" : f[0];
                a.abs = a.essay ? f[0] : f[2];
                a.source = f[1];
                a.city = f.length > 3 ? f[3] : "";
                a.video = java.util.Arrays.asList(VIDEO_TITLES).contains(a.title);
                a.mediaId = mediaFor(a.source, a.cat).id;
                // The two newest items of each news list are released a few minutes after start,
                // so a refresh later on finds something new; the rest are spread over past hours.
                boolean later = !a.essay && j < 2 && items.length >= 10;
                a.behot = later ? now + 180L * (2 - j) : now - 2700L * j - 300L * c - 60;
                a.baseDigg = (int) (a.id % 37);
                a.baseBury = (int) (a.id % 5);
                articles.put(a.id, a);
                for (int k = 0; !later && k < (j + c) % 4; k++) {
                    User u = users.get(1001L + (j + k + c) % 6);
                    Comment cm = addComment(a, u, COMMENTS[(j * 3 + k + c) % COMMENTS.length], 0,
                        Math.min(now - 60L * (3 - k), a.behot + 600L * (k + 1)));
                    for (int d = 0; d < (j + k) % 3; d++) {
                        cm.diggs.add("u" + (1001 + (k + d + 1) % 6));
                    }
                }
            }
        }
        for (String picture : PICTURES) {
            String[] f = picture.split("\\|");
            Article a = new Article();
            a.id = groupId++;
            a.cat = "image";
            a.picture = true;
            a.title = f[0];
            a.abs = f[0];
            a.source = f[1];
            a.behot = now - 5400L * (a.id % 10) - 120;
            a.baseDigg = (int) (a.id % 37);
            articles.put(a.id, a);
            files.put(picturePath(a, 0), png(imageSize(a)[0], imageSize(a)[1], (int) a.id));
        }
        for (Article a : articles.values()) {
            for (String[] s : IMAGE_STORIES) {
                if (s[0].equals(a.essay ? a.abs : a.title)) {
                    a.imageKind = s[1];
                    for (int i = 0; i < imageCount(a); i++) {
                        files.put(picturePath(a, i), png(imageSize(a)[0], imageSize(a)[1], (int) a.id + i));
                    }
                }
            }
        }
        files.put(adImagePath(ADS[0][0]), png(640, 960, 9101));
        files.put(adImagePath(ADS[1][0]), png(640, 320, 9201));
        files.put(adImagePath(ADS[2][0]), png(144, 144, 9202));
        for (int i = 0; i < APPS.length; i++) {
            files.put(appIconPath(i), png(96, 96, 77 + i));
            files.put(apkPath(APPS[i][0]), apk(APPS[i][0], "1.0"));
        }
        files.put(apkPath("news"), apk("com.ss.android.article.c1100news", LATEST_VERSION_NAME));
        favorites.computeIfAbsent("u1007", k -> new LinkedHashMap<>()).put(6000000003L, now - 3600);
        subscriptions.computeIfAbsent("u1007", k -> new LinkedHashMap<>()).put(mediaFor("Tech Daily", "").id, now - 7200);
    }

    static int imageCount(Article a) {
        return a.picture ? 1 : a.imageKind.isEmpty() ? 0 : "list".equals(a.imageKind) ? 3 : 1;
    }

    /** Width and height of an item's images. */
    static int[] imageSize(Article a) {
        return a.picture ? new int[] {480, 640} : "large".equals(a.imageKind) ? new int[] {640, 360} : new int[] {300, 200};
    }

    static String picturePath(Article a, int i) {
        return a.picture ? "/image/picture/" + a.id + ".png" : "/image/story/" + a.id + "/" + i + ".png";
    }

    static String adImagePath(String adId) {
        return "/image/ad/" + adId + ".png";
    }

    static String appIconPath(int i) {
        return "/image/app/" + APPS[i][0] + ".png";
    }

    static String apkPath(String name) {
        return "/download/" + name + ".apk";
    }

    /** An apk-shaped zip of a package: its manifest and a release note, stored uncompressed. */
    static byte[] apk(String pkg, String version) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.setLevel(0);
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.write(("<manifest package=\"" + pkg + "\" versionName=\"" + version + "\"/>\n")
                .getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("assets/release.txt"));
            for (int i = 1; i <= 600; i++) {
                zip.write(("Release " + version + " of " + pkg + ", note " + i + "\n").getBytes(StandardCharsets.UTF_8));
            }
            zip.closeEntry();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /**
     * A w x h PNG (8-bit RGB) of one plain shape: a disc in a light tint on a solid ground, both
     * colours taken from seed.
     */
    static byte[] png(int w, int h, int seed) {
        int[] ground = {40 + Math.floorMod(seed * 53, 120), 60 + Math.floorMod(seed * 97, 120),
            80 + Math.floorMod(seed * 31, 120)};
        byte[] raw = new byte[(w * 3 + 1) * h];
        int r = Math.min(w, h) / 3, i = 0;
        for (int y = 0; y < h; y++) {
            raw[i++] = 0;
            for (int x = 0; x < w; x++) {
                boolean disc = (x - w / 2) * (x - w / 2) + (y - h / 2) * (y - h / 2) < r * r;
                for (int c = 0; c < 3; c++) {
                    raw[i++] = (byte) (disc ? 255 - (255 - ground[c]) / 3 : ground[c]);
                }
            }
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(head);
            d.writeInt(w);
            d.writeInt(h);
            d.write(new byte[] {8, 2, 0, 0, 0});
            chunk(out, "IHDR", head.toByteArray());
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            try (DeflaterOutputStream deflate = new DeflaterOutputStream(z)) {
                deflate.write(raw);
            }
            chunk(out, "IDAT", z.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        d.writeInt(data.length);
        d.write(name);
        d.write(data);
        d.writeInt((int) crc.getValue());
    }

    private Media mediaFor(String name, String cat) {
        for (Media m : media.values()) {
            if (m.name.equals(name)) {
                return m;
            }
        }
        Media m = new Media();
        m.id = 5001 + media.size();
        m.name = name;
        m.cat = cat;
        media.put(m.id, m);
        return m;
    }

    User newUser(long id, String name, long now) {
        User u = new User();
        u.id = id > 0 ? id : nextUser++;
        u.screenName = name != null ? name : "Reader " + u.id;
        u.description = "";
        u.createTime = now;
        users.put(u.id, u);
        return u;
    }

    long newDeviceId() {
        return nextDevice++;
    }

    String newSession(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, u.id);
        return token;
    }

    User byMobile(String mobile) {
        for (User u : users.values()) {
            if (!mobile.isEmpty() && mobile.equals(u.mobile)) {
                return u;
            }
        }
        return null;
    }

    /** Articles released by now (not essays unless asked), newest first. */
    List<Article> released(long now, boolean essays) {
        List<Article> out = new ArrayList<>();
        for (Article a : articles.values()) {
            if (a.behot <= now && a.essay == essays && !a.picture) {
                out.add(a);
            }
        }
        out.sort((x, y) -> Long.compare(y.behot, x.behot));
        return out;
    }

    Comment addComment(Article a, User u, String text, long replyTo, long now) {
        Comment c = new Comment();
        c.id = nextComment++;
        c.groupId = a.id;
        c.userId = u != null ? u.id : 0;
        c.userName = u != null ? u.screenName : "Guest";
        c.text = text;
        c.replyTo = replyTo;
        c.createTime = now;
        a.comments.add(c);
        if (u != null) {
            Post p = new Post();
            p.id = nextPost++;
            p.userId = u.id;
            p.groupId = a.id;
            p.content = text;
            p.actionDesc = "commented on";
            p.createTime = p.modifyTime = now;
            posts.put(p.id, p);
        }
        return c;
    }

    Comment addPostComment(Post p, User u, String text, long replyUser, long now) {
        Comment c = new Comment();
        c.id = nextComment++;
        c.groupId = p.id;
        c.userId = u.id;
        c.userName = u.screenName;
        c.text = text;
        c.replyTo = replyUser;
        c.createTime = now;
        p.comments.add(c);
        p.modifyTime = now;
        return c;
    }

    void addMsg(long to, long from, int type, boolean notification, String content, long groupId,
                long dongtaiId, long now) {
        if (to == from || !users.containsKey(to)) {
            return;
        }
        Msg m = new Msg();
        m.id = nextMsg++;
        m.toUser = to;
        m.fromUser = from;
        m.type = type;
        m.notification = notification;
        m.content = content;
        m.groupId = groupId;
        m.dongtaiId = dongtaiId;
        m.createTime = now;
        msgs.add(m);
    }

    Feedback addFeedback(String appKey, String uuid, String content, int type, long now) {
        Feedback f = new Feedback();
        f.id = nextFeedback++;
        f.appKey = appKey;
        f.uuid = uuid;
        f.content = content;
        f.type = type;
        f.time = now;
        feedback.add(f);
        return f;
    }

    List<User> followers(long userId) {
        List<User> out = new ArrayList<>();
        for (User u : users.values()) {
            if (u.following.containsKey(userId)) {
                out.add(u);
            }
        }
        return out;
    }

    Media mediaByName(String name) {
        for (Media m : media.values()) {
            if (m.name.equals(name)) {
                return m;
            }
        }
        return null;
    }
}
