// Prepares Android AAR dependencies and app resources for a plain Maven (JVM) build.
// Run by exec-maven-plugin as a single-file Java program:  java src/build/AarTool.java --opt value ...
//  1. unzips every AAR (list from maven-dependency-plugin:build-classpath) into <work>/<aar-name>/
//  2. copies the AAR's classes.jar + libs/*.jar contents into <classes> (main AARs) or <test-classes> (runtime/test AARs)
//  3. rewrites aapt2-only syntax in the AAR res/ so Debian's aapt (v1, Android 10) accepts it
//  4. builds a tiny "android" stub package with the framework attrs newer than framework-res.apk (e.g. android:lStar),
//     ids taken from android-all's android.R$attr, and passes it as a second -I
//  (AARs named by --jetify, built on the old support library, are first rewritten to AndroidX by jetifier-processor,
//   whose jars are in the --jetifier folder)
//  5. runs aapt package: R.java for the app package + every AAR package that has an R.txt, and the binary resource apk
import java.io.*;
import java.lang.reflect.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

public class AarTool {
  static Map<String, List<String>> opts = new HashMap<>();

  static String opt(String k) { List<String> v = opts.get(k); if (v == null || v.isEmpty()) throw new IllegalArgumentException("missing --" + k); return v.get(0); }
  static List<String> opts(String k) { return opts.getOrDefault(k, List.of()); }
  static List<Path> pathList(String k) {
    List<Path> r = new ArrayList<>();
    for (String s : opts(k)) for (String p : s.split(Pattern.quote(File.pathSeparator))) if (!p.isBlank() && !p.startsWith("${")) r.add(Paths.get(p.trim()));
    return r;
  }

  public static void main(String[] args) throws Exception {
    for (int i = 0; i < args.length; i++) {   // --key value; a value may be empty/missing (e.g. no test AARs)
      String k = args[i];
      if (!k.startsWith("--")) throw new IllegalArgumentException("unexpected argument " + k);
      String v = (i + 1 < args.length && !args[i + 1].startsWith("--")) ? args[++i] : "";
      opts.computeIfAbsent(k.substring(2), x -> new ArrayList<>()).add(v);
    }
    Path work = Paths.get(opt("work")), gen = Paths.get(opt("gen")), apk = Paths.get(opt("apk"));
    Files.createDirectories(work);

    List<Path> libDirs = new ArrayList<>();               // unpacked AARs, Maven order (= resource precedence after the app)
    for (String scope : List.of("main", "test")) {
      Path classes = Paths.get(opt(scope.equals("main") ? "classes" : "test-classes"));
      for (Path aar : pathList(scope + "-aars")) {
        Path dir = work.resolve(aar.getFileName().toString().replaceFirst("\\.aar$", ""));
        if (opts("jetify").stream().flatMap(j -> Arrays.stream(j.split(","))).anyMatch(j -> j.trim().equals(dir.getFileName().toString())))
          aar = jetify(aar, work.resolve("jetified").resolve(aar.getFileName()));
        unpackAar(aar, dir);
        for (Path jar : jarsOf(dir)) unzip(jar, classes, n -> !n.equals("META-INF/MANIFEST.MF"));
        libDirs.add(dir);
      }
    }

    // inputs changed? (aapt with many --extra-packages takes a few seconds)
    List<Path> appRes = opts("res").stream().map(Paths::get).filter(Files::isDirectory).collect(Collectors.toList());
    long newest = Math.max(newestFile(Paths.get(opt("manifest"))), newestFile(Paths.get(opt("self"))));
    for (Path p : appRes) newest = Math.max(newest, newestFile(p));
    if (opts.containsKey("stable-ids") && Files.exists(Paths.get(opt("stable-ids")))) newest = Math.max(newest, newestFile(Paths.get(opt("stable-ids"))));
    for (Path d : libDirs) newest = Math.max(newest, newestFile(d.resolve(".stamp")));
    Path sigFile = work.resolve("inputs.txt");                 // the AAR set or the options changed?
    String sig = String.join("\n", args);
    boolean sameInputs = Files.exists(sigFile) && read(sigFile).equals(sig);
    if (sameInputs && Files.exists(apk) && Files.isDirectory(gen) && Files.getLastModifiedTime(apk).toMillis() > newest) {
      System.out.println("[AarTool] resources up to date: " + apk);
      return;
    }

    Path stub = buildFrameworkStub(work);
    String appPackage = manifestPackage(Paths.get(opt("manifest")));
    LinkedHashSet<String> extraPackages = new LinkedHashSet<>();
    String aapt2 = opt("aapt2");
    Path flat = work.resolve("flat");
    Files.createDirectories(flat);
    // aapt2 overlay semantics: the LAST -R wins, so libraries in reverse Maven order, then the app
    List<String> rArgs = new ArrayList<>();
    List<Path> libRes = new ArrayList<>();
    for (Path d : libDirs) {
      if (hasFiles(d.resolve("res"))) libRes.add(d);
      Path rtxt = d.resolve("R.txt");
      if (Files.exists(rtxt) && Files.size(rtxt) > 0) extraPackages.add(manifestPackage(d.resolve("AndroidManifest.xml")));
    }
    Collections.reverse(libRes);
    for (Path d : libRes) {
      Path z = flat.resolve(d.getFileName() + ".zip");
      if (!Files.exists(z) || Files.getLastModifiedTime(z).toMillis() < newestFile(d.resolve(".stamp")))
        run(List.of(aapt2, "compile", "--dir", d.resolve("res").toString(), "-o", z.toString()), true);
      rArgs.add("-R"); rArgs.add(z.toString());
    }
    int i = 0;
    for (Path p : appRes) {
      Path z = flat.resolve("app-" + (i++) + ".zip");
      Files.deleteIfExists(z);
      run(List.of(aapt2, "compile", "--dir", p.toString(), "-o", z.toString()), true);
      rArgs.add("-R"); rArgs.add(z.toString());
    }
    List<String> cmd = new ArrayList<>(List.of(aapt2, "link", "--auto-add-overlay", "--manifest", opt("manifest"),
        "-I", opt("framework"), "-I", stub.toString()));
    if (opts.containsKey("stable-ids") && Files.exists(Paths.get(opt("stable-ids")))) cmd.addAll(List.of("--stable-ids", opt("stable-ids")));
    cmd.addAll(rArgs);
    for (String a : opts("assets")) if (Files.isDirectory(Paths.get(a))) { cmd.add("-A"); cmd.add(a); }
    for (String o : opts("own-packages")) for (String q : o.split(",")) if (!q.isBlank()) extraPackages.add(q.trim());   // own modules that read an R of their own
    extraPackages.remove(appPackage);
    deleteTree(gen);
    Files.createDirectories(gen);
    cmd.addAll(List.of("--java", gen.toString(), "--output-text-symbols", work.resolve("R.txt").toString()));
    if (!extraPackages.isEmpty()) cmd.addAll(List.of("--extra-packages", String.join(":", extraPackages)));
    Files.createDirectories(apk.getParent());
    cmd.addAll(List.of("-o", apk.toString()));
    System.out.println("[AarTool] " + String.join(" ", cmd));
    long t0 = System.nanoTime();
    run(cmd, true);
    System.out.printf("[AarTool] aapt2 link %.1f s%n", (System.nanoTime() - t0) / 1e9);
    Files.writeString(sigFile, sig);
  }

  // ---------- AAR handling ----------
  static void unpackAar(Path aar, Path dir) throws IOException {
    Path stamp = dir.resolve(".stamp");
    if (Files.exists(stamp) && Files.getLastModifiedTime(stamp).compareTo(Files.getLastModifiedTime(aar)) >= 0) return;
    deleteTree(dir);
    unzip(aar, dir, n -> true);
    if (Files.isDirectory(dir.resolve("res"))) {
      try (Stream<Path> l = Files.list(dir.resolve("res"))) {   // no --max-res-version in aapt2: drop -v31+ qualifiers (need android:color/system_* etc.)
        for (Path q : l.collect(Collectors.toList())) if (q.getFileName().toString().matches(".*-v(3[1-9]|[4-9][0-9])(-.*)?")) deleteTree(q);
      }
      sanitizeRes(dir.resolve("res"));
    }
    Files.writeString(stamp, aar.toString());
  }

  // support library -> AndroidX in classes, manifest and res (jetifier-processor, loaded from the --jetifier jars)
  static Path jetify(Path aar, Path out) throws Exception {
    if (Files.exists(out) && Files.getLastModifiedTime(out).compareTo(Files.getLastModifiedTime(aar)) >= 0) return out;
    Files.createDirectories(out.getParent());
    List<URL> urls = new ArrayList<>();
    try (Stream<Path> s = Files.list(Paths.get(opt("jetifier")))) { for (Path j : s.filter(p -> p.toString().endsWith(".jar")).collect(Collectors.toList())) urls.add(j.toUri().toURL()); }
    try (URLClassLoader cl = new URLClassLoader(urls.toArray(new URL[0]), ClassLoader.getPlatformClassLoader())) {
      String pkg = "com.android.tools.build.jetifier.";
      Class<?> parser = cl.loadClass(pkg + "core.config.ConfigParser"), config = cl.loadClass(pkg + "core.config.Config");
      Object cfg = parser.getMethod("loadDefaultConfig").invoke(parser.getField("INSTANCE").get(null));
      Class<?> processor = cl.loadClass(pkg + "processor.Processor"), mapping = cl.loadClass(pkg + "processor.FileMapping");
      Object companion = processor.getField("Companion").get(null);
      Object p = companion.getClass().getMethod("createProcessor3", config, boolean.class, boolean.class, boolean.class, boolean.class, boolean.class, String.class)
          .invoke(companion, cfg, false, false, true, false, false, null);   // reversed, rewritingSupportLib, useFallbackIfTypeIsMissing, ...
      Object m = mapping.getConstructor(File.class, File.class).newInstance(aar.toFile(), out.toFile());
      processor.getMethod("transform2", Set.class, boolean.class, boolean.class).invoke(p, Set.of(m), true, false);
    }
    System.out.println("[AarTool] jetified " + aar.getFileName());
    return out;
  }

  static List<Path> jarsOf(Path dir) throws IOException {
    List<Path> r = new ArrayList<>();
    if (Files.exists(dir.resolve("classes.jar"))) r.add(dir.resolve("classes.jar"));
    if (Files.isDirectory(dir.resolve("libs")))
      try (Stream<Path> s = Files.list(dir.resolve("libs"))) { s.filter(p -> p.toString().endsWith(".jar")).sorted().forEach(r::add); }
    return r;
  }

  // aapt2 accepts things aapt (v1) rejects; rewrite them in the unpacked library resources only.
  static final Pattern ID_TAG = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*(/>|>\\s*</id>)");
  static final Pattern MACRO = Pattern.compile("\\s*<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>", Pattern.DOTALL);
  static final Pattern MACRO_REF = Pattern.compile("@macro/([A-Za-z0-9_.]+)");
  static final Pattern PERCENT_DIMEN = Pattern.compile("<dimen\\s+name=\"([^\"]+)\"\\s*>\\s*([-+0-9.]+%p?)\\s*</dimen>");
  static final Pattern ATTR_TAG = Pattern.compile("<attr\\b[^>]*>");
  static final Pattern ID_REF = Pattern.compile("\"@id/");

  static void sanitizeRes(Path res) throws IOException {
    List<Path> xml;
    try (Stream<Path> s = Files.walk(res)) { xml = s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList()); }
    Map<String, String> macros = new HashMap<>();
    for (Path f : xml) if (isValues(res, f)) { Matcher m = MACRO.matcher(read(f)); while (m.find()) macros.put(m.group(1), m.group(2).trim()); }
    for (Path f : xml) {
      String s = read(f), o = s;
      if (isValues(res, f)) s = MACRO.matcher(s).replaceAll("");                        // <macro> (aapt2 >= Android 12 only)
      for (int i = 0; i < 10 && s.contains("@macro/"); i++) {
        Matcher m = MACRO_REF.matcher(s); StringBuilder b = new StringBuilder();
        while (m.find()) m.appendReplacement(b, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group())));
        m.appendTail(b); s = b.toString();
      }
      if (!s.equals(o)) Files.writeString(f, s);
    }
  }

  static boolean isValues(Path res, Path f) { return res.relativize(f).getName(0).toString().startsWith("values"); }

  // ---------- "android" stub: framework attrs that framework-res.apk (API 29) lacks, with their real ids ----------
  static Path buildFrameworkStub(Path work) throws Exception {
    Path dir = work.resolve("android-stub"), apk = work.resolve("android-stub.apk");
    Set<String> known = new HashSet<>();
    Matcher m = Pattern.compile("android:\\^?attr(?:-private)?/([A-Za-z0-9_]+)").matcher(run(List.of(opt("aapt"), "dump", "resources", opt("framework")), false));
    while (m.find()) known.add(m.group(1));
    StringBuilder values = new StringBuilder("<resources>\n");
    try (URLClassLoader cl = new URLClassLoader(new URL[] {Paths.get(opt("android-jar")).toUri().toURL()}, null)) {
      Class<?> attr = Class.forName("android.R$attr", false, cl);
      for (Field f : attr.getFields())
        if (Modifier.isStatic(f.getModifiers()) && f.getType() == int.class && !known.contains(f.getName())
            && (f.getInt(null) >>> 16) == 0x0101)   // skip staged (non-0x0101xxxx) ids
          values.append(String.format("  <attr name=\"%s\"/><public type=\"attr\" name=\"%s\" id=\"0x%08x\"/>\n", f.getName(), f.getName(), f.getInt(null)));
    }
    values.append("</resources>\n");
    deleteTree(dir);
    Files.createDirectories(dir.resolve("res/values"));
    Files.writeString(dir.resolve("res/values/attrs.xml"), values);
    Files.writeString(dir.resolve("AndroidManifest.xml"), "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n");
    run(List.of(opt("aapt"), "package", "-f", "-x", "-M", dir.resolve("AndroidManifest.xml").toString(), "-S", dir.resolve("res").toString(),
        "-I", opt("framework"), "-F", apk.toString()), true);
    return apk;
  }

  // ---------- helpers ----------
  static String manifestPackage(Path manifest) throws IOException {
    Matcher m = Pattern.compile("\\bpackage\\s*=\\s*\"([^\"]+)\"").matcher(read(manifest));
    if (!m.find()) throw new IOException("no package in " + manifest);
    return m.group(1);
  }

  static String run(List<String> cmd, boolean echo) throws Exception {
    Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
    String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    int rc = p.waitFor();
    if (echo) out.lines().filter(l -> !l.startsWith("max res ") && !l.contains("ResourceType W")).forEach(l -> System.out.println("[aapt] " + l));
    if (rc != 0) throw new IllegalStateException("exit " + rc + ": " + String.join(" ", cmd));
    return out;
  }

  static void unzip(Path zip, Path dest, java.util.function.Predicate<String> want) throws IOException {
    Path root = dest.toAbsolutePath().normalize();
    try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
      for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
        Path out = root.resolve(e.getName()).normalize();
        if (!out.startsWith(root)) throw new IOException("bad zip entry " + e.getName() + " in " + zip);
        if (e.isDirectory()) { Files.createDirectories(out); continue; }
        if (!want.test(e.getName())) continue;
        Files.createDirectories(out.getParent());
        Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  static boolean hasFiles(Path dir) throws IOException {
    if (!Files.isDirectory(dir)) return false;
    try (Stream<Path> s = Files.walk(dir)) { return s.anyMatch(Files::isRegularFile); }
  }

  static long newestFile(Path p) throws IOException {
    if (!Files.exists(p)) return Long.MAX_VALUE;
    try (Stream<Path> s = Files.walk(p)) { return s.mapToLong(f -> f.toFile().lastModified()).max().orElse(0); }
  }

  static String read(Path f) throws IOException { return Files.readString(f, StandardCharsets.UTF_8); }

  static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    try (Stream<Path> s = Files.walk(p)) { for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f); }
  }
}
