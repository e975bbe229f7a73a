// Stand-in (stubs/): the in-memory store and the answers of the school-relay web services, one
// per APIInterface method. JSON keys are the @SerializedName keys of the app's response models.
// Seeded from RelayServer.SEED; seed dates are day offsets from the day the server starts.
//
// Dates are answered as dd/MM/yyyy and read as d/M/yyyy.
// "Today" is the JVM's local date in the default time zone, read at each call.
// Grid rows: Editid is the school's report id for the relay, or "0" when it has none;
// UpdateFlag is "Y" once the relay date has come (today or earlier), else "N";
// EditFlag rule: "N" when the school has a report and today is later than the day after the
// relay date (the report is closed: view only, and Edit / Edit_Others refuse it); otherwise "Y"
// (a report may be edited until the end of the day after the relay date).
// Grid Y states: getGrid lists the admin's relays of the state. Grid N states: getGrid_Others
// lists the school's own relays (getRelay_Others), each recorded with its report, and the admin's
// relays of the state; Edit_Others changes a relay's own fields only on the school's own records.
// getNotification names the admin's relays only.
// Upload parts go to File1 / File2 by their part name ("File2", else File1); a new file replaces
// the slot's old one.
package relayserver;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.stream.Collectors;

class Store {
    // ---- request ----
    static class Upload {
        final String part, filename;
        final byte[] bytes;

        Upload(String part, String filename, byte[] bytes) {
            this.part = part;
            this.filename = filename;
            this.bytes = bytes;
        }
    }

    static class Req {
        final Map<String, String> fields = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        final List<Upload> uploads = new ArrayList<>();

        String get(String k) {
            String v = fields.get(k);
            return v == null ? "" : v.trim();
        }
    }

    // ---- records (the seed file's shape) ----
    static class StateRec { int id; String name, grid, programType; List<DistrictRec> districts = new ArrayList<>(); }
    static class DistrictRec { int id; String name; List<String> taluks = new ArrayList<>(); }
    static class Programme { int id; String state, topic; List<Integer> days = new ArrayList<>(); List<String> morning = new ArrayList<>(), evening = new ArrayList<>(); }
    static class Doc { String state, language, file; }
    static class Account { int id; String type, username, password, fullname, email, state, url = ""; Map<String, String> profile; transient String otp; }
    static class Relay { int id, std, programid, owner, day; String state, mor = "", eve = ""; transient LocalDate date; }
    static class Report { int id, relay, school; String shown = "", reason = "", remark = "", students = "", likes = "", rating = "", area = ""; String[] file = {"", ""}, ext = {"", ""}; }

    static class Seed {
        List<StateRec> states = new ArrayList<>();
        List<Programme> programmes = new ArrayList<>();
        List<String> schoolTypes = new ArrayList<>(), schoolCategories = new ArrayList<>(), reasons = new ArrayList<>(),
                studentLikes = new ArrayList<>(), areasOfImprovement = new ArrayList<>();
        List<Doc> manuals = new ArrayList<>(), newsletters = new ArrayList<>();
        Map<String, String> files = new LinkedHashMap<>();
        List<Account> accounts = new ArrayList<>();
        List<Relay> relays = new ArrayList<>();
        List<Report> reports = new ArrayList<>();
    }

    /** Maps the registration / profile form fields (matched ignoring case) to the profile keys. */
    private static final String[][] PROFILE = {{"schooltype", "Schooltype"}, {"schoolcategory", "SchoolCategory"},
            {"schoolcomposition", "schoolcomposition"}, {"schoolname", "Schoolname"}, {"schoolmedium", "schoolmedium"},
            {"contactName", "contactperson"}, {"ContactNumber", "contactpersonNo"}, {"schoolphonenumber", "SchoolNumber"},
            {"emailid", "Emailid"}, {"ruralurban", "ruralurban"}, {"stdupto", "uptostd"}, {"add1", "add1"}, {"add2", "add2"},
            {"state", "state"}, {"district", "district"}, {"taluka", "taluka"}, {"village", "village"}};
    private static final DateTimeFormatter OUT = DateTimeFormatter.ofPattern("dd/MM/uuuu");

    final Seed d;
    final Map<String, byte[]> files = new HashMap<>();
    private final RelayServer server;
    private final Map<Integer, Map<String, String>> pending = new HashMap<>();
    /** The OTP texted for each pending registration, checked by getRegistration. */
    private final Map<Integer, String> otps = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    /** The day the server started: seed day offsets count from it. */
    private final LocalDate started = LocalDate.now();
    private int nextAccount, nextRelay, nextReport, nextFile = 1, nextGid = 1;

    private Store(Seed seed, RelayServer server) {
        this.d = seed;
        this.server = server;
        seed.files.forEach((k, v) -> files.put(k, v.getBytes(StandardCharsets.UTF_8)));
        for (Relay r : seed.relays) r.date = started.plusDays(r.day);
        nextAccount = seed.accounts.stream().mapToInt(a -> a.id).max().orElse(0) + 1;
        nextRelay = seed.relays.stream().mapToInt(r -> r.id).max().orElse(0) + 1;
        nextReport = seed.reports.stream().mapToInt(r -> r.id).max().orElse(0) + 1;
    }

    static Store load(String path, RelayServer server) throws IOException {
        try (Reader in = Files.newBufferedReader(Paths.get(path), StandardCharsets.UTF_8)) {
            return new Store(new Gson().fromJson(in, Seed.class), server);
        }
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    private static Map<String, Object> ok(String message, Object... more) {
        Map<String, Object> map = m("status", "true", "message", message);
        map.putAll(m(more));
        return map;
    }

    private static Map<String, Object> fail(String message) {
        return m("status", "false", "message", message);
    }

    // ---- look-ups ----
    private StateRec state(String name) {
        return d.states.stream().filter(s -> s.name.equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    private Programme programme(String id) {
        return d.programmes.stream().filter(p -> String.valueOf(p.id).equals(id)).findFirst().orElse(null);
    }

    private List<Programme> programmes(String state) {
        return d.programmes.stream().filter(p -> p.state.equalsIgnoreCase(state)).collect(Collectors.toList());
    }

    private Account account(String id) {
        return d.accounts.stream().filter(a -> String.valueOf(a.id).equals(id)).findFirst().orElse(null);
    }

    private Account byEmail(String email) {
        return d.accounts.stream().filter(a -> a.email != null && a.email.equalsIgnoreCase(email)).findFirst().orElse(null);
    }

    private Relay relay(String id) {
        return d.relays.stream().filter(r -> String.valueOf(r.id).equals(id)).findFirst().orElse(null);
    }

    private Report report(int relay, int school) {
        return d.reports.stream().filter(r -> r.relay == relay && r.school == school).findFirst().orElse(null);
    }

    private Report report(String id, String school) {
        return d.reports.stream().filter(r -> String.valueOf(r.id).equals(id) && String.valueOf(r.school).equals(school))
                .findFirst().orElse(null);
    }

    private String topic(int programid) {
        Programme p = programme(String.valueOf(programid));
        return p == null ? "" : p.topic;
    }

    private static LocalDate date(String s) {
        try {
            return LocalDate.parse(s, DateTimeFormatter.ofPattern("d/M/uuuu"));
        } catch (Exception e) {
            return null;
        }
    }

    private static String time(Relay r) {
        return r.eve.isEmpty() ? r.mor : r.mor + " & " + r.eve;
    }

    private static boolean editable(Relay r) {
        return !LocalDate.now().isAfter(r.date.plusDays(1));
    }

    private List<Relay> relaysWhere(java.util.function.Predicate<Relay> p) {
        return d.relays.stream().filter(p).sorted(Comparator.comparing((Relay r) -> r.date).thenComparingInt(r -> r.id))
                .collect(Collectors.toList());
    }

    private String otp() {
        int digits = 4 + random.nextInt(3);
        StringBuilder s = new StringBuilder().append(1 + random.nextInt(9));
        while (s.length() < digits) s.append(random.nextInt(10));
        return s.toString();
    }

    /** Texts the OTP to the user's phone: printed, as the mails are. */
    private String sms(String to, String otp) {
        server.text(to, "your OTP is " + otp);
        return otp;
    }

    private String password() {
        String chars = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnpqrstuvwxyz23456789";
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < 8; i++) s.append(chars.charAt(random.nextInt(chars.length())));
        return s.toString();
    }

    private void mailPassword(Account a, String why) {
        server.mail(a.email, why + " Dear " + a.fullname + ", your login name is " + a.username
                + " and your password is " + a.password);
    }

    // ---- files ----
    private void attach(Report r, Req q) {
        for (Upload u : q.uploads) {
            int slot = u.part.equals("File2") ? 1 : 0;
            dropFile(r, slot);
            int dot = u.filename.lastIndexOf('.');
            String ext = dot < 0 ? "bin" : u.filename.substring(dot + 1).toLowerCase();
            String name = (nextFile++) + "." + ext;
            files.put(name, u.bytes);
            r.file[slot] = RelayServer.BASE + "files/" + name;
            r.ext[slot] = ext;
        }
    }

    private void dropFile(Report r, int slot) {
        if (!r.file[slot].isEmpty()) files.remove(r.file[slot].substring(r.file[slot].lastIndexOf('/') + 1));
        r.file[slot] = "";
        r.ext[slot] = "";
    }

    private void fill(Report r, Req q) {
        if (q.fields.containsKey("relayshown")) r.shown = q.get("relayshown");
        if (q.fields.containsKey("reason")) r.reason = q.get("reason");
        if (q.fields.containsKey("OthersRemark")) r.remark = q.get("OthersRemark");
        if (q.fields.containsKey("NoofStudentAttended")) r.students = q.get("NoofStudentAttended");
        if (q.fields.containsKey("WhatStudentLikes")) r.likes = q.get("WhatStudentLikes");
        attach(r, q);
    }

    private Report newReport(Relay relay, Account school, Req q) {
        Report r = new Report();
        r.id = nextReport++;
        r.relay = relay.id;
        r.school = school.id;
        fill(r, q);
        d.reports.add(r);
        return r;
    }

    private Map<String, Object> row(Relay r, int school, boolean own) {
        Report rep = report(r.id, school);
        Map<String, Object> row = m("Editid", rep == null ? "0" : String.valueOf(rep.id), "relayid", String.valueOf(r.id),
                "Relaydate", r.date.format(OUT), "topic", topic(r.programid), "relaytime", time(r), "standard", r.std,
                "EditFlag", rep == null || editable(r) ? "Y" : "N", "UpdateFlag", r.date.isAfter(LocalDate.now()) ? "N" : "Y");
        if (own) row.put("Programid", r.programid);
        return row;
    }

    private List<Map<String, Object>> strings(List<String> list, String key) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) out.add(m("id", i + 1, key, list.get(i)));
        return out;
    }

    private Object states(List<StateRec> list) {
        return m("State", list.stream().map(s -> m("id", s.id, "state", s.name)).collect(Collectors.toList()));
    }

    // ---- the web methods, by name ----
    Object call(String method, Req q) {
        switch (method) {
            case "getState":
                return states(d.states);
            case "getState_Others": {
                StateRec s = state(q.get("state"));
                return states(s == null ? d.states : List.of(s));
            }
            case "getSchoolCategory":
                return m("SchoolCategory", d.schoolCategories.stream().map(c -> m("SchoolCategory", c)).collect(Collectors.toList()));
            case "getSchoolType":
                return m("SchoolType", strings(d.schoolTypes, "Schooltype"));
            case "getDistrict": {
                StateRec s = state(q.get("state"));
                return m("District", s == null ? List.of() : s.districts.stream().map(x -> m("id", x.id, "district", x.name))
                        .collect(Collectors.toList()));
            }
            case "getTaluka": {
                StateRec s = state(q.get("state"));
                List<Object> out = new ArrayList<>();
                if (s != null) for (DistrictRec x : s.districts)
                    if (x.name.equalsIgnoreCase(q.get("District")))
                        for (int i = 0; i < x.taluks.size(); i++) out.add(m("id", x.id * 100 + i + 1, "taluka", x.taluks.get(i)));
                return m("Taluka", out);
            }
            case "getTopic": {
                StateRec s = state(q.get("state"));
                return m("type", s == null ? "N" : s.programType, "Program", programmes(q.get("state")).stream()
                        .map(p -> m("id", p.id, "topic", p.topic)).collect(Collectors.toList()));
            }
            case "getOTP": {
                if (byEmail(q.get("emailid")) != null) return fail("This E-mail id is already registered");
                int gid = nextGid++;
                Map<String, String> form = new LinkedHashMap<>();
                for (String[] f : PROFILE) form.put(f[1], q.get(f[0]));
                pending.put(gid, form);
                otps.put(gid, sms(q.get("ContactNumber"), otp()));
                return ok("OTP sent to your mobile number", "gid", gid);
            }
            case "getResendOTP": {
                Integer gid = Integer.valueOf(q.get("gid").isEmpty() ? "0" : q.get("gid"));
                if (!pending.containsKey(gid)) return fail("Registration request not found");
                otps.put(gid, sms(pending.get(gid).get("contactpersonNo"), otp()));
                return ok("OTP sent again", "gid", gid);
            }
            case "getRegistration": {
                Integer gid = Integer.valueOf(q.get("gid").isEmpty() ? "0" : q.get("gid"));
                Map<String, String> form = pending.get(gid);
                if (form == null) return fail("Registration request not found");
                if (!q.get("otp").equals(otps.get(gid))) return fail("Invalid OTP");
                if (byEmail(form.get("Emailid")) != null) return fail("This E-mail id is already registered");
                pending.remove(gid);
                otps.remove(gid);
                Account a = new Account();
                a.id = nextAccount++;
                a.type = "S";
                a.username = a.email = form.get("Emailid");
                a.fullname = form.get("Schoolname");
                a.state = form.get("state");
                a.password = password();
                a.profile = form;
                form.put("Mflag", "Y");
                form.put("Eflag", "Y");
                d.accounts.add(a);
                mailPassword(a, "Your school is registered.");
                return ok("Registered successfully. Your password has been mailed to " + a.email);
            }
            case "getValidation": {
                String name = q.get("loginname");
                Account a = d.accounts.stream().filter(x -> (x.username.equalsIgnoreCase(name)
                        || (x.email != null && x.email.equalsIgnoreCase(name))) && x.password.equals(q.fields.get("loginpass")))
                        .findFirst().orElse(null);
                if (a == null) return fail("Invalid Username or Password");
                StateRec s = state(a.state);
                return ok("Login successful", "User", m("id", a.id, "username", a.username, "fullname", a.fullname,
                        "state", a.state, "type", a.type, "grid", s == null ? "" : s.grid, "url", a.url == null ? "" : a.url));
            }
            case "getChangePassword": {
                Account a = account(q.get("id"));
                if (a == null || !a.password.equals(q.fields.get("oldpassword"))) return fail("Old password is incorrect");
                if (q.get("newpassword").isEmpty()) return fail("Enter the new password");
                a.password = q.fields.get("newpassword");
                return ok("Password changed successfully");
            }
            case "getForgetPasswordRequest": {
                Account a = byEmail(q.get("emailid"));
                if (a == null) return fail("This E-mail id is not registered");
                a.otp = sms(a.username + "'s phone", otp());
                return ok("OTP sent to your registered mobile number", "id", a.id);
            }
            case "getForgetPasswordApproval": {
                Account a = account(q.get("id"));
                if (a == null || a.otp == null) return fail("No password request found");
                if (!a.otp.equals(q.get("otp"))) return fail("Invalid OTP");
                a.otp = null;
                a.password = password();
                mailPassword(a, "Your password has been reset.");
                return ok("A new password has been mailed to " + a.email);
            }
            case "getSchoolProfile": {
                Account a = account(q.get("Schoolid"));
                if (a == null || a.profile == null) return m("status", "false", "msg", "Profile not found");
                return m("status", "true", "msg", "", "Profile", List.of(a.profile));
            }
            case "updateSchoolProfile": {
                Account a = account(q.get("Schoolid"));
                if (a == null || a.profile == null) return fail("Profile not found");
                Account other = byEmail(q.get("Emailid"));
                if (other != null && other != a) return fail("This E-mail id is already registered");
                for (String[] f : PROFILE) if (q.fields.containsKey(f[0])) a.profile.put(f[1], q.get(f[0]));
                a.fullname = a.profile.get("Schoolname");
                a.email = a.profile.get("Emailid");
                a.state = a.profile.get("state");
                return ok("Profile updated successfully");
            }
            case "getReason":
                return ok("", "Reason", strings(d.reasons, "reason"));
            case "getwhatstudentlikes":
                return m("whatstudentlikes", strings(d.studentLikes, "whatstudentlikes"));
            case "getAreaofImprovement":
                return m("AreaOfImprovement", strings(d.areasOfImprovement, "areaofimprovement"));
            case "getUsermanual":
                return ok("", "Usermanual", d.manuals.stream().map(x -> m("Filename", x.file, "Filepath",
                        RelayServer.BASE + "files/" + x.file, "language", x.language)).collect(Collectors.toList()));
            case "getNewsLetter":
                return ok("", "File", d.newsletters.stream().filter(x -> x.state.equalsIgnoreCase(q.get("state")))
                        .map(x -> m("File", RelayServer.BASE + "files/" + x.file, "Filename", x.file, "language", x.language))
                        .collect(Collectors.toList()));
            case "getProgramDate": {
                TreeSet<LocalDate> dates = new TreeSet<>();
                for (Programme p : programmes(q.get("state"))) for (int day : p.days) dates.add(started.plusDays(day));
                return m("Date", dates.stream().map(x -> m("Programdate", x.format(OUT))).collect(Collectors.toList()));
            }
            case "getRelayProgram": {
                LocalDate day = date(q.get("relaydate"));
                List<Object> out = programmes(q.get("state")).stream().filter(p -> day != null
                        && p.days.stream().anyMatch(x -> started.plusDays(x).equals(day)))
                        .map(p -> m("id", p.id, "topic", p.topic)).collect(Collectors.toList());
                return out.isEmpty() ? fail("No programme on this date") : ok("", "Program", out);
            }
            case "getMorningTiming": {
                Programme p = programme(q.get("Programid"));
                return m("MorningTime", p == null ? List.of() : p.morning.stream().map(t -> m("relaytime", t)).collect(Collectors.toList()));
            }
            case "getEveningTiming": {
                Programme p = programme(q.get("Programid"));
                return m("EveningTime", p == null ? List.of() : p.evening.stream().map(t -> m("relaytime_evening", t)).collect(Collectors.toList()));
            }
            case "getRelay": {
                StateRec s = state(q.get("state"));
                Programme p = programme(q.get("programid"));
                LocalDate day = date(q.get("relaydate"));
                if (s == null) return fail("Select a valid state");
                if (p == null) return fail("Select a valid programme");
                if (day == null) return fail("Select a valid relay date");
                if (q.get("time_mor").isEmpty()) return fail("Select the relay time");
                Relay r = new Relay();
                r.id = nextRelay++;
                r.state = s.name;
                r.std = Integer.parseInt(q.get("std").isEmpty() ? "0" : q.get("std"));
                r.programid = p.id;
                r.date = day;
                r.mor = q.get("time_mor");
                r.eve = q.get("time_eve");
                d.relays.add(r);
                return ok("Relay Created Successfully");
            }
            case "getAdminList":
                return ok("", "Grid", relaysWhere(r -> r.owner == 0 && r.state.equalsIgnoreCase(q.get("state"))).stream()
                        .map(r -> m("id", r.id, "state", r.state, "standard", r.std, "Program", topic(r.programid),
                                "relaydate", r.date.format(OUT), "relaytime", time(r))).collect(Collectors.toList()));
            case "DeleteRelay": {
                Relay r = relay(q.get("id"));
                if (r == null) return fail("Relay not found");
                d.relays.remove(r);
                for (Report rep : d.reports) if (rep.relay == r.id) { dropFile(rep, 0); dropFile(rep, 1); }
                d.reports.removeIf(rep -> rep.relay == r.id);
                return ok("Relay Deleted Successfully");
            }
            case "getGrid": {
                Account a = account(q.get("schoolid"));
                int school = a == null ? -1 : a.id;
                return ok("", "Reason", relaysWhere(r -> r.owner == 0 && r.state.equalsIgnoreCase(q.get("state"))).stream()
                        .map(r -> row(r, school, false)).collect(Collectors.toList()));
            }
            case "getGrid_Others": {
                Account a = account(q.get("schoolid"));
                int school = a == null ? -1 : a.id;
                return ok("", "Grid", relaysWhere(r -> r.owner == school || (r.owner == 0 && r.state.equalsIgnoreCase(q.get("state")))).stream()
                        .map(r -> row(r, school, true)).collect(Collectors.toList()));
            }
            case "getUpdateRelay": {
                Relay r = relay(q.get("Relayid"));
                Account a = account(q.get("id"));
                if (r == null || a == null) return fail("Relay not found");
                if (report(r.id, a.id) != null) return fail("This relay is already updated");
                return ok("Relay Updated Successfully", "Editid", String.valueOf(newReport(r, a, q).id));
            }
            case "getRelay_Others": {
                Account a = account(q.get("Schoolid"));
                Programme p = programme(q.get("programid"));
                LocalDate day = date(q.get("relaydate"));
                if (a == null) return fail("School not found");
                if (p == null) return fail("Select a valid programme");
                if (day == null) return fail("Select a valid relay date");
                Relay r = new Relay();
                r.id = nextRelay++;
                r.state = q.get("state").isEmpty() ? a.state : q.get("state");
                r.std = Integer.parseInt(q.get("std").isEmpty() ? "0" : q.get("std"));
                r.programid = p.id;
                r.date = day;
                r.mor = q.get("timing");
                r.owner = a.id;
                d.relays.add(r);
                return ok("Relay Created Successfully", "Editid", String.valueOf(newReport(r, a, q).id));
            }
            case "getRelayEdit": {
                Report rep = report(q.get("editid"), q.get("Schoolid"));
                if (rep == null) return fail("Report not found");
                return ok("", "Relay", List.of(m("editid", rep.id, "Relayshown", rep.shown, "reason", rep.reason,
                        "OthersRemark", rep.remark, "NoofStudentAttended", rep.students, "WhatStudentLikes", rep.likes,
                        "File1", rep.file[0], "File2", rep.file[1], "Ext1", rep.ext[0], "Ext2", rep.ext[1])));
            }
            case "getRelayEdit_Others": {
                Report rep = report(q.get("editid"), q.get("schoolid"));
                Relay r = rep == null ? null : relay(String.valueOf(rep.relay));
                if (r == null) return fail("Report not found");
                return ok("", "Relay", List.of(m("Editid", rep.id, "relayid", r.id, "Relaydate", r.date.format(OUT),
                        "relaytime", time(r), "Standard", String.valueOf(r.std), "Program", topic(r.programid),
                        "Programid", String.valueOf(r.programid), "Relayshown", rep.shown, "reason", rep.reason,
                        "NoofStudentAttended", rep.students, "WhatStudentLikes", rep.likes, "OthersRemark", rep.remark,
                        "File1", rep.file[0], "File2", rep.file[1], "Ext1", rep.ext[0], "Ext2", rep.ext[1])));
            }
            case "Edit":
            case "Edit_Others": {
                Report rep = report(q.get("editid"), q.get("Schoolid"));
                Relay r = rep == null ? null : relay(String.valueOf(rep.relay));
                if (r == null) return fail("Report not found");
                if (!editable(r)) return fail("The time to edit this relay is over");
                if (method.equals("Edit_Others") && r.owner == rep.school) {
                    LocalDate day = date(q.get("relaydate"));
                    if (day != null) r.date = day;
                    if (!q.get("timing").isEmpty()) r.mor = q.get("timing");
                    if (!q.get("Std").isEmpty()) r.std = Integer.parseInt(q.get("Std"));
                    if (programme(q.get("Programid")) != null) r.programid = programme(q.get("Programid")).id;
                }
                fill(rep, q);
                return ok("Relay Updated Successfully");
            }
            case "DeleteFile": {
                Report rep = report(q.get("editid"), q.get("Schoolid"));
                if (rep == null) return fail("Report not found");
                int slot = q.get("File").equals("File2") ? 1 : 0;
                if (rep.file[slot].isEmpty()) return fail("No file to delete");
                dropFile(rep, slot);
                return ok("File Deleted Successfully");
            }
            case "UpdateTTTRating": {
                Report rep = d.reports.stream().filter(x -> String.valueOf(x.id).equals(q.get("id"))).findFirst().orElse(null);
                if (rep == null) return fail("Report not found");
                rep.rating = q.get("TTTRating");
                rep.area = q.get("AreaofImprovement");
                return ok("Thank you for your rating");
            }
            case "getNotification": {
                LocalDate day = LocalDate.now().plusDays("E".equals(q.get("type")) ? 1 : 0);
                return m("Notify", relaysWhere(r -> r.owner == 0 && r.state.equalsIgnoreCase(q.get("state")) && r.date.equals(day)).stream()
                        .map(r -> m("topic", topic(r.programid))).collect(Collectors.toList()));
            }
            default:
                return null;
        }
    }
}
