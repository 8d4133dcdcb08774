#!/usr/bin/env bash
# Compiles the Android resources with Debian's aapt (v1) for Robolectric:
#  - <build>/generated-sources/r/**/R.java for the app package, app.gif.dialog and every AAR package
#  - <build>/resources.ap_ (binary resources.arsc + compiled AndroidManifest), loaded by Robolectric
# usage: build-res.sh <project basedir> <build dir> [jar tool]
#   Maven (dependency:copy-dependencies) put the AARs in <build>/aar-files/*.aar; unpacked to <build>/aars/<name>/
set -euo pipefail
BASE=$(cd "${1:-.}" && pwd)
OUT=$(mkdir -p "${2:-$BASE/target}" && cd "${2:-$BASE/target}" && pwd)
JAR=${3:-jar}
AARS=$OUT/aars
GEN=$OUT/generated-sources/r
FW=/usr/share/android-framework-res/framework-res.apk

if ! command -v aapt >/dev/null 2>&1 || [ ! -f "$FW" ]; then
  echo "[build-res] installing aapt and android-framework-res with apt-get" >&2
  export DEBIAN_FRONTEND=noninteractive
  apt-get update -qq
  apt-get install -y -qq aapt android-framework-res >/dev/null
fi

rm -rf "$AARS" "$GEN"; mkdir -p "$AARS" "$GEN"
for f in "$OUT"/aar-files/*.aar; do
  d="$AARS/$(basename "$f" .aar)"; mkdir -p "$d"
  (cd "$d" && "$JAR" xf "$f")
done

# aapt2-only syntax in AAR values that aapt v1 rejects: <id name="x"/>  ->  <item type="id" name="x"/>
find "$AARS" -path '*/res/values*/*.xml' -exec \
  sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g; s#<id name="([^"]+)"[[:space:]]*>[[:space:]]*</id>#<item type="id" name="\1"/>#g' {} +

res_args=(-S "$BASE/src/main/res" -S "$BASE/stubs/res")   # app first: the leftmost -S wins
pkgs=(app.gif.dialog)
for d in "$AARS"/*/; do
  d=${d%/}
  [ -f "$d/AndroidManifest.xml" ] || continue
  has_res=0
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); has_res=1; fi
  if [ $has_res = 1 ] || [ -s "$d/R.txt" ]; then   # the library's classes use <its package>.R
    pkg=$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*[[:space:]]package="\([^"]*\)".*/\1/p')
    [ -n "$pkg" ] && pkgs+=("$pkg")
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)

set -x
aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -I "$FW" \
  "${res_args[@]}" -A "$BASE/src/main/assets" \
  -J "$GEN" \
  --extra-packages "$extra" \
  -F "$OUT/resources.ap_"
