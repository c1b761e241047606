#!/usr/bin/env python3
"""Readies what Maven cannot do alone for an Android build, before `mvn` runs.

1. The source tree that is compiled: target/src, src/main/java less the files that pom.xml lists
   under maven-compiler's <excludes> (glob patterns, relative to src/main/java).
2. AARs: collects every AAR node of the verbose dependency tree at its highest version, downloads
   them, writes empty stand-in jars into .aar-repo for the POMs that name an AAR as a jar, merges
   their classes into .aar/main.jar and .aar/test.jar and unpacks their res/ for aapt.
3. R and the compiled resources with Debian's aapt, and Robolectric's test_config.properties.
"""
import fnmatch, hashlib, io, os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
AAR = os.path.join(ROOT, ".aar")
TARGET = os.path.join(ROOT, "target")
M2 = os.path.expanduser("~/.m2/repository")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
DEP = "org.apache.maven.plugins:maven-dependency-plugin:3.8.1"


def mvn(*args, cwd=ROOT):
    r = subprocess.run(["mvn", "-B", "-q", *args], cwd=cwd, capture_output=True, text=True)
    if r.returncode:
        sys.exit(r.stdout[-6000:] + r.stderr[-3000:])


def source_tree():
    pom = open(os.path.join(ROOT, "pom.xml")).read()
    block = re.search(r"<excludes>(.*?)</excludes>", pom, re.S).group(1)
    patterns = re.findall(r"<exclude>(.*?)</exclude>", block)
    src, out = os.path.join(ROOT, "src/main/java"), os.path.join(TARGET, "src")
    shutil.rmtree(out, ignore_errors=True)
    for d, _, files in os.walk(src):
        for f in files:
            rel = os.path.relpath(os.path.join(d, f), src)
            if any(fnmatch.fnmatch(rel, p) for p in patterns):
                continue
            os.makedirs(os.path.join(out, os.path.dirname(rel)), exist_ok=True)
            os.symlink(os.path.join(d, f), os.path.join(out, rel))


def vkey(v):
    return [(0, int(p), "") if p.isdigit() else (1, 0, p) for p in re.split(r"[.\-]", v)]


def collect_aars():
    tree = os.path.join(TARGET, "tree.txt")
    os.makedirs(TARGET, exist_ok=True)
    mvn(f"{DEP}:tree", "-Dverbose=true", f"-DoutputFile={tree}")
    aars = {}
    jar_refs = set()
    for line in open(tree):
        m = re.search(r"([\w.\-]+):([\w.\-]+):(jar|aar):([\w.\-]+):(compile|runtime|test|provided)", line)
        if not m:
            continue
        g, a, t, v, scope = m.groups()
        pom = os.path.join(M2, *g.split("."), a, v, f"{a}-{v}.pom")
        is_aar = t == "aar" or (os.path.exists(pom) and "<packaging>aar</packaging>" in open(pom).read())
        if not is_aar:
            continue
        if t == "jar":
            jar_refs.add((g, a, v))
        key = (g, a)
        old = aars.get(key)
        test = scope == "test" and (old is None or old[1])
        ver = v if old is None or vkey(v) > vkey(old[0]) else old[0]
        aars[key] = (ver, test)
    return aars, jar_refs


def stand_in_jars(jar_refs):
    for g, a, v in jar_refs:
        d = os.path.join(ROOT, ".aar-repo", *g.split("."), a, v)
        os.makedirs(d, exist_ok=True)
        path = os.path.join(d, f"{a}-{v}.jar")
        if not os.path.exists(path):
            with zipfile.ZipFile(path, "w") as z:
                z.writestr("META-INF/MANIFEST.MF", "Manifest-Version: 1.0\n")


def download(aars):
    deps = "".join(
        f"<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>"
        f"<type>aar</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId>"
        f"</exclusion></exclusions></dependency>" for (g, a), (v, _) in sorted(aars.items()))
    d = os.path.join(TARGET, "aar-fetch")
    os.makedirs(d, exist_ok=True)
    open(os.path.join(d, "pom.xml"), "w").write(
        "<project><modelVersion>4.0.0</modelVersion><groupId>x</groupId><artifactId>aar-fetch</artifactId>"
        f"<version>1</version><dependencies>{deps}</dependencies></project>")
    mvn(f"{DEP}:resolve", cwd=d)


def fix_values(text, macros):
    text = re.sub(r"<id name=\"([^\"]+)\"\s*/>", r'<item type="id" name="\1"/>', text)
    text = re.sub(r"<id name=\"([^\"]+)\">[^<]*</id>", r'<item type="id" name="\1"/>', text)
    text = re.sub(r"\s*<macro name=\"[^\"]+\">[^<]*</macro>", "", text)
    text = re.sub(r"(<attr name=\"android:[^\"]+\")\s+format=\"[^\"]+\"", r"\1", text)
    text = re.sub(r"<attr\s+format=\"[^\"]+\"\s+(name=\"android:[^\"]+\")", r"<attr \1", text)
    text = re.sub(r"\s*<item name=\"android:lStar\"[^>]*>[^<]*</item>", "", text)
    text = re.sub(r"\s+android:lStar=\"[^\"]*\"", "", text)
    text = re.sub(r"\s*<attr name=\"android:lStar\"\s*/>", "", text)
    text = re.sub(r"<dimen name=\"([^\"]+)\">([\d.]+%)</dimen>",
                  r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
    return text


def unpack(aars):
    shutil.rmtree(AAR, ignore_errors=True)
    os.makedirs(AAR)
    packages, res_dirs = [], []
    outs = {False: zipfile.ZipFile(os.path.join(AAR, "main.jar"), "w"),
            True: zipfile.ZipFile(os.path.join(AAR, "test.jar"), "w")}
    seen = {False: set(), True: set()}
    for (g, a), (v, test) in sorted(aars.items()):
        path = os.path.join(M2, *g.split("."), a, v, f"{a}-{v}.aar")
        with zipfile.ZipFile(path) as z:
            names = z.namelist()
            jars = [n for n in names if n == "classes.jar" or re.match(r"libs/[^/]+\.jar$", n)]
            for j in jars:
                with zipfile.ZipFile(io.BytesIO(z.read(j))) as inner:
                    for e in inner.infolist():
                        n = e.filename
                        if e.is_dir() or n in seen[test] or re.match(r"META-INF/.*\.(SF|RSA|DSA)$|META-INF/MANIFEST.MF$", n):
                            continue
                        seen[test].add(n)
                        outs[test].writestr(n, inner.read(n))
            manifest = z.read("AndroidManifest.xml").decode() if "AndroidManifest.xml" in names else ""
            pkg = re.search(r"package=\"([^\"]+)\"", manifest)
            res = [n for n in names if n.startswith("res/") and not n.endswith("/")]
            if test or not res or not pkg:
                continue
            out = os.path.join(AAR, "res", f"{g}_{a}")
            macros = {}
            for n in res:
                if n.startswith("res/values") and n.endswith(".xml"):
                    macros.update(re.findall(r"<macro name=\"([^\"]+)\">([^<]*)</macro>", z.read(n).decode()))
            for n in res:
                folder = n.split("/")[1]
                if re.search(r"-v(2[6-9]|[3-9]\d)\b", folder):
                    continue
                data = z.read(n)
                if n.endswith(".xml"):
                    text = data.decode()
                    text = fix_values(text, macros) if folder.startswith("values") else text
                    for k in sorted(macros, key=len, reverse=True):
                        text = text.replace(f"@macro/{k}", macros[k])
                    if folder.startswith("layout"):
                        text = re.sub(r"\"@id/", "\"@+id/", text)
                    text = re.sub(r"\s+android:lStar=\"[^\"]*\"", "", text)
                    data = text.encode()
                dest = os.path.join(out, n[4:])
                os.makedirs(os.path.dirname(dest), exist_ok=True)
                open(dest, "wb").write(data)
            res_dirs.append(out)
            packages.append(pkg.group(1))
    for o in outs.values():
        o.close()
    open(os.path.join(AAR, "packages.txt"), "w").write("\n".join(packages))
    open(os.path.join(AAR, "resdirs.txt"), "w").write("\n".join(res_dirs))


def aapt():
    r_dir = os.path.join(TARGET, "generated-sources", "r")
    shutil.rmtree(r_dir, ignore_errors=True)
    os.makedirs(r_dir)
    packages = [p for p in open(os.path.join(AAR, "packages.txt")).read().split("\n") if p]
    res_dirs = [p for p in open(os.path.join(AAR, "resdirs.txt")).read().split("\n") if p]
    apk = os.path.join(TARGET, "resources.ap_")
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", os.path.join(ROOT, "src/main/AndroidManifest.xml"), "-S", os.path.join(ROOT, "src/main/res")]
    for d in res_dirs:
        cmd += ["-S", d]
    cmd += ["-A", os.path.join(ROOT, "src/main/assets"), "-I", FRAMEWORK, "-J", r_dir, "-F", apk]
    if packages:
        cmd += ["--extra-packages", ":".join(packages)]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode:
        sys.exit("aapt failed:\n" + r.stderr[-8000:])
    # aapt's framework lacks android:lStar (API 31), which androidx.core reads through
    # ColorStateListItem: the attribute goes back into that styleable of every R.
    for d, _, files in os.walk(r_dir):
        for f in files:
            t = open(os.path.join(d, f)).read()
            n = t.replace("0x010101a5, 0x0101031f, 0x7f", "0x010101a5, 0x0101031f, 0x01010647, 0x7f")
            if n != t:
                n = n.replace("ColorStateListItem_alpha = 2;", "ColorStateListItem_alpha = 3;").replace(
                    "ColorStateListItem_lStar = 3;", "ColorStateListItem_android_lStar = 2;\n        public static final int ColorStateListItem_lStar = 4;")
                open(os.path.join(d, f), "w").write(n)
    cfg = os.path.join(TARGET, "robolectric-config", "com", "android", "tools")
    os.makedirs(cfg, exist_ok=True)
    open(os.path.join(cfg, "test_config.properties"), "w").write(
        f"android_resource_apk={apk}\n"
        f"android_merged_manifest={os.path.join(ROOT, 'src/main/AndroidManifest.xml')}\n"
        "android_custom_package=app.fenvezo\n")


def main():
    # Class files of sources that left the build must not linger.
    for d in ("classes", "test-classes"):
        shutil.rmtree(os.path.join(TARGET, d), ignore_errors=True)
    source_tree()
    pom_hash = hashlib.sha256(open(os.path.join(ROOT, "pom.xml"), "rb").read()
                              .split(b"<build>")[0]).hexdigest()
    stamp = os.path.join(AAR, "stamp")
    if not (os.path.exists(stamp) and open(stamp).read() == pom_hash):
        aars, jar_refs = collect_aars()
        stand_in_jars(jar_refs)
        download(aars)
        unpack(aars)
        open(stamp, "w").write(pom_hash)
    aapt()


if __name__ == "__main__":
    main()
