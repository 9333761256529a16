#!/bin/sh
# Unpacks the AARs that Maven copied (classes onto the class path, res/ for aapt), then links
# src/main/res with every AAR's res/ and writes R for the app, its base and data packages and
# each AAR package, and the resources file that Robolectric reads.
set -e
cd "$(dirname "$0")/.."
for f in target/aar/*.aar target/aar-test/*.aar; do
  d="${f%.aar}"
  [ -d "$d" ] || unzip -qo "$f" -d "$d"
  case "$f" in target/aar-test/*) dest=target/test-classes ;; *) dest=target/classes ;; esac
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$dest"
  done
done
out=target/generated-sources/r
mkdir -p "$out" target/res
args=""
pkgs="cn.evmerix.base:cn.evmerix.data"
for d in target/aar/*/; do
  if [ -d "$d/res" ]; then
    args="$args -S $d/res"
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  fi
done
aapt package -f -m --auto-add-overlay --min-sdk-version 19 -M src/main/AndroidManifest.xml -S src/main/res $args \
  -I /usr/share/android-framework-res/framework-res.apk -J "$out" -F target/res/resources.ap_ \
  --extra-packages "$pkgs"
