#!/usr/bin/env bash
# Unpacks every AAR that Maven copied (classes into target/classes, test-scope ones into
# target/test-classes), then makes R for the app, its two library packages and every AAR package,
# and links the resource package that Robolectric reads (target/partybuild.ap_).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/aar/x $T/classes $T/test-classes/com/android/tools $T/generated-sources/r
res_args=()
pkgs="com.ralbelio.base:com.ralbelio.im"
unpack() { # $1 = aar, $2 = where its classes go
  local name; name=$(basename "$1" .aar); local d=$T/aar/x/$name
  if [ ! -d "$d" ]; then mkdir -p "$d"; unzip -qo "$1" -d "$d"; fi
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d "$2"; fi
  if [ -s "$d/R.txt" ] && [ -d "$d/res" ]; then
    res_args+=(-S "$d/res")
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  fi
}
for a in $T/aar/main/*.aar; do unpack "$a" $T/classes; done
for a in $T/aar/test/*.aar; do unpack "$a" $T/test-classes; done
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r -M src/main/AndroidManifest.xml \
  -S src/main/res "${res_args[@]}" --extra-packages "$pkgs" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -F $T/partybuild.ap_
B=$(pwd)
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_merged_assets=$B/src/main/assets
android_resource_apk=$B/$T/partybuild.ap_
android_custom_package=com.ralbelio.partybuild
PROPS
