#!/usr/bin/env bash
# Unpacks the AARs onto the class path and runs Debian's aapt: R.java and the resource package Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
FW=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FW" ] || { echo "$FW missing: apt-get install android-framework-res" >&2; exit 1; }
STAMP=target/aapt/.prepared
if [ -f "$STAMP" ] && [ -z "$(find pom.xml src/main/AndroidManifest.xml src/main/res src/main/assets tools -newer "$STAMP" 2>/dev/null | head -1)" ]; then
  exit 0
fi
unpack() {  # $1: dir of .aar files  $2: class output dir
  mkdir -p "$2"; local out; out=$(cd "$2" && pwd)
  for f in "$1"/*.aar; do [ -e "$f" ] || continue
    d=target/aar/$(basename "$f" .aar); rm -rf "$d"; mkdir -p "$d"; (cd "$d" && jar xf "$OLDPWD/$f")
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -e "$j" ] && (cd "$out" && jar xf "$OLDPWD/$j"); done
  done; rm -f "$out/META-INF/MANIFEST.MF"; }
unpack target/aar-files/main target/classes
unpack target/aar-files/test target/test-classes
S=(-S src/main/res); LIBRES=(); PKGS=()
for f in target/aar-files/main/*.aar; do d=target/aar/$(basename "$f" .aar)
  [ -n "$(ls -A "$d/res" 2>/dev/null)" ] && { S+=(-S "$d/res"); LIBRES+=("$d/res"); }
  [ -s "$d/R.txt" ] && PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
PKGS+=(com.brightcove.player.mediacontroller)  # R of the Brightcove mediacontroller files
perl tools/aar-res-fix.pl 29 "${LIBRES[@]}"
rm -rf target/generated-sources/aapt; mkdir -p target/generated-sources/aapt target/aapt
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${S[@]}" \
  $( [ -d src/main/assets ] && echo -A src/main/assets ) -I "$FW" --extra-packages "$(IFS=:; echo "${PKGS[*]}")" \
  -J target/generated-sources/aapt -F target/aapt/resources.ap_
touch "$STAMP"
