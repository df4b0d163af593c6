"""Unpacks the AARs that maven-dependency-plugin copied into TARGET/aars: classes.jar and libs/*.jar go into
TARGET/classes; res/, R.txt and AndroidManifest.xml go into TARGET/aar-res/<name>/."""
import io, os, shutil, sys, zipfile

target = sys.argv[1]
classes = os.path.join(target, "classes")
res_root = os.path.join(target, "aar-res")
shutil.rmtree(res_root, ignore_errors=True)
os.makedirs(classes, exist_ok=True)


def extract_jar(data):
    with zipfile.ZipFile(io.BytesIO(data)) as jar:
        for entry in jar.infolist():
            name = entry.filename
            if entry.is_dir() or name.upper().startswith("META-INF/MANIFEST") or name.upper().endswith((".SF", ".RSA", ".DSA")):
                continue
            path = os.path.join(classes, name)
            os.makedirs(os.path.dirname(path), exist_ok=True)
            with open(path, "wb") as out:
                out.write(jar.read(entry))


for aar in sorted(os.listdir(os.path.join(target, "aars"))):
    name = aar[:-len(".aar")]
    with zipfile.ZipFile(os.path.join(target, "aars", aar)) as z:
        for entry in z.infolist():
            n = entry.filename
            if n == "classes.jar" or (n.startswith("libs/") and n.endswith(".jar")):
                extract_jar(z.read(entry))
            elif n.startswith("res/") or n in ("R.txt", "AndroidManifest.xml"):
                if entry.is_dir():
                    continue
                path = os.path.join(res_root, name, n)
                os.makedirs(os.path.dirname(path), exist_ok=True)
                with open(path, "wb") as out:
                    out.write(z.read(entry))
