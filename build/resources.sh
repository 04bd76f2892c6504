#!/usr/bin/env bash
# Resource step of the Maven build (generate-sources): unpacks the AARs that maven-dependency-plugin
# copied to target/aars, puts their classes into target/classes, makes their res readable by Debian's
# aapt 1, runs one aapt over the app's and the libraries' res (R.java for every package, and the
# resource package that Robolectric reads).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
APP=com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

rm -rf "$T/aar" "$T/aapt" "$T/generated-sources/aapt"
mkdir -p "$T/aar" "$T/aapt" "$T/classes" "$T/generated-sources/aapt"

packages=""
res_dirs=()
for f in "$T"/aars/*.aar; do
  d="$T/aar/$(basename "$f" .aar)"
  mkdir -p "$d" && unzip -qo "$f" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$T/classes" -x 'META-INF/*' 2>/dev/null
    # Kotlin finds a library's top-level functions (core-ktx's View.isVisible) through its module file.
    [ -f "$jar" ] && { unzip -qo "$jar" 'META-INF/*.kotlin_module' -d "$T/classes" 2>/dev/null || true; }
  done
  if [ -d "$d/res" ]; then
    # aapt 2 syntax that aapt 1 does not read.
    find "$d/res" -path '*/values*' -name '*.xml' -exec perl -pi -e \
      's#<id name="([^"]*)"\s*/>#<item type="id" name="$1"/>#g;
       s#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="$1"#g;
       s#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="$1"#g' {} +
    find "$d/res" -name '*.xml' ! -path '*/values*' -exec perl -pi -e 's#"\@id/#"\@+id/#g' {} +
    # android:lStar (API 31) is not in Debian's API 29 framework: it is put back into R below.
    find "$d/res" -path '*/values*' -name '*.xml' -exec perl -pi -e 's#<attr name="android:lStar"\s*/>##g' {} +
    res_dirs+=(-S "$d/res")
  fi
  if [ -s "$d/R.txt" ]; then
    pkg=$(perl -ne 'print $1 if /package="([^"]+)"/' "$d/AndroidManifest.xml")
    [ -n "$pkg" ] && packages="${packages:+$packages:}$pkg"
  fi
done

# Debian's framework is API 29, which lacks the specialUse service type (API 34): aapt gets a copy
# of the manifest without it; Robolectric reads the manifest itself.
perl -pe 's/\s*android:foregroundServiceType="specialUse"//' src/main/AndroidManifest.xml > "$T/aapt/AndroidManifest.xml"

assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$T/aapt/AndroidManifest.xml" -I "$FRAMEWORK" \
  -S src/main/res "${res_dirs[@]}" "${assets[@]}" \
  -J "$T/generated-sources/aapt" -F "$T/app.ap_" \
  --custom-package "$APP" --extra-packages "$packages"

# Puts android:lStar (0x01010647) back into the styleable ColorStateListItem of every R.java, in the
# attributes' sorted order, as aapt 2 against API 31 would have it.
python3 - "$T/generated-sources/aapt" <<'PY'
import pathlib, re, sys
LSTAR = 0x01010647
for path in pathlib.Path(sys.argv[1]).rglob('R.java'):
    text = path.read_text()
    m = re.search(r'(public static final int\[\] ColorStateListItem = \{)([^}]*)\}', text)
    if not m or 'ColorStateListItem_android_lStar' in text:
        continue
    ids = [int(v, 16) for v in re.findall(r'0x[0-9a-fA-F]+', m.group(2))]
    pos = sum(1 for v in ids if v < LSTAR)
    ids.insert(pos, LSTAR)
    text = text[:m.start()] + m.group(1) + ', '.join('0x%08x' % v for v in ids) + '}' + text[m.end():]
    def shift(f):
        n = int(f.group(2))
        return f.group(1) + str(n + 1 if n >= pos else n) + ';'
    text = re.sub(r'(public static final int ColorStateListItem_\w+\s*=\s*)(\d+);', shift, text)
    text = text.replace('public static final int ColorStateListItem_android_color',
        'public static final int ColorStateListItem_android_lStar = %d;\n        public static final int ColorStateListItem_android_color' % pos, 1)
    path.write_text(text)
PY
