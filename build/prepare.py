"""Runs before the app's compile (bound to generate-sources in app/pom.xml).

1. Links every source under src/main/java into TARGET/src, except those listed in build/excluded-sources.txt,
   so that the compilers see only the files that are in the build, and the stand-ins under stubs/.
2. Compiles src/main/res, the manifest and the libraries' res/ (unpacked by android-libs) with Debian's aapt
   against framework-res.apk (API 29) and a small extra package of the API 30-35 attributes that the
   libraries use, writing TARGET/resources.ap_ and R.txt.
3. Writes R.java for the app's packages (all symbols) and for each library package (its own symbols, with
   the app's ids); com.chad.library.adapter4.R is checked in, and its ids are kept through a public.xml.
4. Writes com/android/tools/test_config.properties so that Robolectric finds the manifest and resources.
5. Generates a view binding (as Android's viewBinding feature does) for each layout under src/main/res/layout
   whose binding class is not checked in and whose views are all in the build.
"""
import fnmatch, os, re, shutil, subprocess, sys, zipfile

root, target, aar_res, android_all = [os.path.abspath(a) for a in sys.argv[1:5]]
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_PACKAGE = "com.calvofen.by.number.paint.ly.pixel.art"
EXTRA_APP_PACKAGES = ["com.obtetro.coloringbynumber.code", "com.module.tools.calendarview"]
CHECKED_IN_R = {"com.chad.library.adapter4": "src/main/java/com/chad/library/adapter4/R.java"}
# The first -S wins: libraries that override others' resources come before them.
LIBRARY_ORDER = ["BaseRecyclerViewAdapterHelper4", "lottie", "glide", "immersionbar", "flexbox", "autofittextview",
                 "material", "constraintlayout", "viewpager2", "recyclerview", "appcompat", "appcompat-resources"]
work = os.path.join(target, "aapt")


EXCLUDED_CLASSES = set()


def sources():
    src = os.path.join(root, "src/main/java")
    out = os.path.join(target, "src")
    shutil.rmtree(out, ignore_errors=True)
    patterns = []
    with open(os.path.join(root, "build/excluded-sources.txt")) as f:
        for line in f:
            line = line.split("#", 1)[0].strip()
            if line:
                patterns.append(line)
    for d, _, files in os.walk(src):
        for name in files:
            rel = os.path.relpath(os.path.join(d, name), src)
            if any(fnmatch.fnmatch(rel, p) or rel.startswith(p.rstrip("*")) and p.endswith("/**") for p in patterns):
                EXCLUDED_CLASSES.add(os.path.splitext(rel)[0].replace(os.sep, "."))
                continue
            dest = os.path.join(out, rel)
            os.makedirs(os.path.dirname(dest), exist_ok=True)
            os.symlink(os.path.join(d, name), dest)
    stubs = os.path.join(root, "stubs")
    for d, _, files in os.walk(stubs):
        for name in files:
            dest = os.path.join(out, os.path.relpath(os.path.join(d, name), stubs))
            os.makedirs(os.path.dirname(dest), exist_ok=True)
            os.symlink(os.path.join(d, name), dest)


def inline_macros(text, macros):
    return re.sub(r"@macro/([\w.]+)", lambda m: macros[m.group(1)], text)


def rewrite_values(text):
    """Syntax that only aapt2 accepts, rewritten for aapt v1 (macros are inlined by the caller)."""
    text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", text)
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<dimen name="([^"]+)">([0-9.]+%)</dimen>', r'<item type="dimen" format="fraction" name="\1">\2</item>', text)

    def styleable(m):
        seen, out = set(), []
        for attr in re.finditer(r"<attr[^>]*?/>|<attr[^>]*?>.*?</attr>", m.group(2), re.S):
            a = attr.group(0)
            name = re.search(r'name="([^"]+)"', a).group(1)
            if name in seen:
                continue
            seen.add(name)
            if name.startswith("android:"):
                a = re.sub(r'\s+format="[^"]*"', "", a)
            elif name in UNDEFINED_ATTRS and "format=" not in a and UNDEFINED_ATTRS.discard(name) is None:
                a = a.replace("<attr ", '<attr format="reference" ', 1)
            out.append(a)
        return m.group(1) + "\n".join(out) + "</declare-styleable>"
    return re.sub(r"(<declare-styleable[^>]*>)(.*?)</declare-styleable>", styleable, text, flags=re.S)


def undefined_attrs(libs):
    """Attributes that a declare-styleable names without a format and that no library defines: aapt2 accepts
    them, aapt v1 does not, so they get a format."""
    named, defined = set(), set()
    for lib in libs:
        for dirpath, _, files in os.walk(os.path.join(aar_res, lib, "res")):
            for f in files:
                if os.path.basename(dirpath).startswith("values"):
                    text = open(os.path.join(dirpath, f), encoding="utf-8").read()
                    for a in re.finditer(r'<attr\b([^>]*?)(/?)>', text):
                        name = re.search(r'name="([\w:]+)"', a.group(1)).group(1)
                        (defined if "format=" in a.group(1) or not a.group(2) else named).add(name)
    return named - defined


def copy_library_res(name, res, dest):
    macros = {}
    for d in os.listdir(res):
        if d.startswith("values"):
            for f in os.listdir(os.path.join(res, d)):
                text = open(os.path.join(res, d, f), encoding="utf-8").read()
                macros.update((n, v.strip()) for n, v in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', text))
    for _ in range(5):
        macros = {n: inline_macros(v, macros) for n, v in macros.items()}
    for d in os.listdir(res):
        version = re.search(r"-v(\d+)$", d)
        if version and int(version.group(1)) > 29:
            continue  # framework-res.apk is API 29: newer qualifiers' resources fall back to the older ones
        for f in os.listdir(os.path.join(res, d)):
            path = os.path.join(res, d, f)
            os.makedirs(os.path.join(dest, d), exist_ok=True)
            if f.endswith(".xml"):
                text = inline_macros(open(path, encoding="utf-8").read(), macros)
                if d.startswith("values"):
                    text = rewrite_values(text)
                elif d.startswith("layout"):
                    text = re.sub(r'"@id/', '"@+id/', text)
                open(os.path.join(dest, d, f), "w", encoding="utf-8").write(text)
            else:
                shutil.copy(path, os.path.join(dest, d, f))


def library_package(lib_dir):
    manifest = open(os.path.join(lib_dir, "AndroidManifest.xml"), encoding="utf-8").read()
    return re.search(r'package="([^"]+)"', manifest).group(1)


def public_xml():
    """Keeps the ids of the checked-in library R classes."""
    lines = []
    for rel in CHECKED_IN_R.values():
        text = open(os.path.join(root, rel), encoding="utf-8").read()
        for cls, body in re.findall(r"class (\w+) \{(.*?)private \1", text, re.S):
            for name, value in re.findall(r"int (\w+) = (\d+);", body):
                lines.append(f'  <public type="{cls}" name="{name}" id="0x{int(value):08x}"/>')
                if cls == "id":  # ids that only layouts give (@+id) are not defined before public.xml is read
                    lines.append(f'  <item type="id" name="{name}"/>')
    d = os.path.join(work, "public/values")
    os.makedirs(d, exist_ok=True)
    open(os.path.join(d, "public.xml"), "w").write("<resources>\n" + "\n".join(lines) + "\n</resources>\n")
    return os.path.dirname(d)


def extra_framework_apk(res_dirs):
    """The android: attributes newer than API 29 that the resources use, with their real ids, as a package
    "android" that aapt reads before framework-res.apk."""
    used = set()
    for d in res_dirs:
        for dirpath, _, files in os.walk(d):
            for f in files:
                if f.endswith(".xml"):
                    used.update(re.findall(r"android:(\w+)", open(os.path.join(dirpath, f), encoding="utf-8").read()))
    dump = subprocess.run(["aapt", "dump", "resources", FRAMEWORK], capture_output=True, text=True).stdout
    known = set(re.findall(r"spec resource 0x\w+ android:attr/(\w+)", dump))
    javap = subprocess.run(["javap", "-constants", "-cp", android_all, "android.R$attr"], capture_output=True, text=True).stdout
    ids = dict(re.findall(r"int (\w+) = (\d+);", javap))
    missing = sorted(a for a in used - known if a in ids)
    ext = os.path.join(work, "ext")
    os.makedirs(os.path.join(ext, "res/values"))
    open(os.path.join(ext, "AndroidManifest.xml"), "w").write('<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n')
    values = "".join(f'  <attr name="{a}" format="{"float" if a == "lStar" else "reference"}"/>\n'
                     f'  <public type="attr" name="{a}" id="0x{int(ids[a]):08x}"/>\n' for a in missing)
    open(os.path.join(ext, "res/values/attrs.xml"), "w").write("<resources>\n" + values + "</resources>\n")
    apk = os.path.join(work, "ext.apk")
    subprocess.run(["aapt", "package", "-f", "-x", "-M", os.path.join(ext, "AndroidManifest.xml"),
                    "-S", os.path.join(ext, "res"), "-F", apk], check=True)
    return apk


def parse_r_txt(path):
    symbols = []
    for line in open(path, encoding="utf-8"):
        parts = line.split(None, 3)
        if len(parts) == 4:
            symbols.append(tuple(parts))
    return symbols


def write_r(package, symbols, out_dir):
    by_type = {}
    for kind, rtype, name, value in symbols:
        by_type.setdefault(rtype, []).append((kind, name, value.strip()))
    lines = [f"package {package};", "", "public final class R {"]
    for rtype in sorted(by_type):
        lines.append(f"  public static final class {rtype} {{")
        for kind, name, value in by_type[rtype]:
            if kind == "int[]":
                lines.append(f"    public static final int[] {name} = {value};")
            else:
                lines.append(f"    public static final int {name} = {value};")
        lines.append("  }")
    lines.append("}")
    d = os.path.join(out_dir, *package.split("."))
    os.makedirs(d, exist_ok=True)
    open(os.path.join(d, "R.java"), "w", encoding="utf-8").write("\n".join(lines) + "\n")


def resources():
    shutil.rmtree(work, ignore_errors=True)
    libs = sorted((d for d in os.listdir(aar_res) if os.path.isdir(os.path.join(aar_res, d, "res"))),
                  key=lambda d: (next((i for i, n in enumerate(LIBRARY_ORDER) if d.rsplit("-", 1)[0] == n), 99),
                                 d.startswith("core-"), d))
    res_dirs = [public_xml(), os.path.join(root, "src/main/res")]
    global UNDEFINED_ATTRS
    UNDEFINED_ATTRS = undefined_attrs(libs)
    for lib in libs:
        dest = os.path.join(work, "libs", lib)
        copy_library_res(lib, os.path.join(aar_res, lib, "res"), dest)
        res_dirs.append(dest)
    gen = os.path.join(work, "gen")
    os.makedirs(gen)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", os.path.join(root, "src/main/AndroidManifest.xml"), "-I", extra_framework_apk(res_dirs), "-I", FRAMEWORK,
           "-J", gen, "--output-text-symbols", work, "-F", os.path.join(target, "resources.ap_"),
           "--min-sdk-version", "24", "--target-sdk-version", "34"]
    for d in res_dirs:
        cmd += ["-S", d]
    assets = os.path.join(root, "src/main/assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    subprocess.run(cmd, check=True)

    symbols = parse_r_txt(os.path.join(work, "R.txt"))
    ids = {(t, n): (k, v) for k, t, n, v in symbols}
    r_out = os.path.join(target, "generated-sources/r")
    shutil.rmtree(r_out, ignore_errors=True)
    for package in [APP_PACKAGE] + EXTRA_APP_PACKAGES:
        write_r(package, symbols, r_out)
    done = set([APP_PACKAGE] + EXTRA_APP_PACKAGES + list(CHECKED_IN_R))
    for lib in libs:
        package = library_package(os.path.join(aar_res, lib))
        r_txt = os.path.join(aar_res, lib, "R.txt")
        if package in done or not os.path.exists(r_txt):
            continue
        done.add(package)
        own = [(k, t, n, ids[(t, n)][1]) for k, t, n, _ in parse_r_txt(r_txt) if (t, n) in ids]
        write_r(package, own, r_out)

    config = os.path.join(target, "test-classes/com/android/tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write(f"android_merged_manifest={os.path.join(root, 'src/main/AndroidManifest.xml')}\n")
        f.write(f"android_resource_apk={os.path.join(target, 'resources.ap_')}\n")
        f.write(f"android_custom_package={APP_PACKAGE}\n")


FRAMEWORK_VIEW_PACKAGES = {"View": "android.view", "ViewStub": "android.view", "SurfaceView": "android.view",
                           "TextureView": "android.view", "WebView": "android.webkit"}


def view_class(tag):
    if "." in tag:
        return tag
    return FRAMEWORK_VIEW_PACKAGES.get(tag, "android.widget") + "." + tag


def camel(name):
    parts = name.split("_")
    return parts[0] + "".join(p[:1].upper() + p[1:] for p in parts[1:])


def pascal(name):
    return "".join(p[:1].upper() + p[1:] for p in name.split("_"))


def view_class_exists(tag):
    """A dotted view tag names a class of the sources, the stand-ins or the unpacked libraries."""
    if "." not in tag or tag.startswith("android."):
        return True
    rel = tag.replace(".", os.sep)
    return any(os.path.exists(os.path.join(root, d, rel + ext)) for d in ("src/main/java", "stubs", "android-libs/target/classes")
               for ext in (".kt", ".java", ".class"))


def bindings():
    import xml.etree.ElementTree as ET
    android = "{http://schemas.android.com/apk/res/android}"
    package = APP_PACKAGE + ".databinding"
    checked_in = os.path.join(root, "src/main/java", *package.split("."))
    out = os.path.join(target, "generated-sources/r", *package.split("."))
    os.makedirs(out, exist_ok=True)
    layout_dir = os.path.join(root, "src/main/res/layout")
    for f in sorted(os.listdir(layout_dir)) if os.path.isdir(layout_dir) else []:
        layout = f[:-4]
        cls = pascal(layout) + "Binding"
        if os.path.exists(os.path.join(checked_in, cls + ".java")):
            continue
        tree = ET.parse(os.path.join(layout_dir, f)).getroot()
        if any(el.tag in EXCLUDED_CLASSES or not view_class_exists(el.tag) for el in tree.iter()):
            continue  # a view class that is not in the build yet
        fields = []
        for el in tree.iter():
            vid = el.get(android + "id", "")
            if el is tree or not vid.startswith("@+id/") or el.tag in ("fragment", "requestFocus", "tag"):
                continue
            name = vid[5:]
            if el.tag == "include":
                fields.append((camel(name), name, pascal(el.get("layout")[8:]) + "Binding", True))
            else:
                fields.append((camel(name), name, view_class(el.tag), False))
        root_type = view_class(tree.tag) if tree.tag != "merge" else "android.view.View"
        lines = [f"package {package};", "",
                 "import android.view.LayoutInflater;", "import android.view.View;", "import android.view.ViewGroup;",
                 "import androidx.viewbinding.ViewBinding;", "import androidx.viewbinding.ViewBindings;",
                 f"import {APP_PACKAGE}.R;", "",
                 f"public final class {cls} implements ViewBinding {{",
                 f"  private final {root_type} rootView;"]
        lines += [f"  public final {t} {n};" for n, _, t, _ in fields]
        params = ", ".join([f"{root_type} rootView"] + [f"{t} {n}" for n, _, t, _ in fields])
        lines += [f"  private {cls}({params}) {{", "    this.rootView = rootView;"]
        lines += [f"    this.{n} = {n};" for n, _, _, _ in fields]
        lines += ["  }", "", "  @Override", f"  public {root_type} getRoot() {{ return rootView; }}", "",
                  f"  public static {cls} inflate(LayoutInflater inflater) {{ return inflate(inflater, null, false); }}", "",
                  f"  public static {cls} inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {{",
                  f"    View root = inflater.inflate(R.layout.{layout}, parent, false);",
                  "    if (attachToParent) parent.addView(root);", "    return bind(root);", "  }", "",
                  f"  public static {cls} bind(View rootView) {{"]
        if not fields:
            lines += [f"    return new {cls}(({root_type}) rootView);", "  }", "}"]
            open(os.path.join(out, cls + ".java"), "w", encoding="utf-8").write("\n".join(lines) + "\n")
            continue
        lines += ["    int id;", "    missingId: {"]
        for n, rid, t, include in fields:
            lines.append(f"      id = R.id.{rid};")
            if include:
                lines += [f"      View {n}View = ViewBindings.findChildViewById(rootView, id);",
                          f"      if ({n}View == null) break missingId;", f"      {t} {n} = {t}.bind({n}View);"]
            else:
                lines += [f"      {t} {n} = ViewBindings.findChildViewById(rootView, id);", f"      if ({n} == null) break missingId;"]
        args = ", ".join([f"({root_type}) rootView"] + [n for n, _, _, _ in fields])
        lines += [f"      return new {cls}({args});", "    }",
                  '    throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));',
                  "  }", "}"]
        open(os.path.join(out, cls + ".java"), "w", encoding="utf-8").write("\n".join(lines) + "\n")


sources()
resources()
bindings()
