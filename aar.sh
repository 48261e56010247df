#!/bin/bash
# Runs in generate-sources, after maven-dependency-plugin copied the AARs to target/aar/{main,test}.
# Unpacks them, links all resources with aapt (API 29 framework), writes R.java + resources.ap_
# and Robolectric's com/android/tools/test_config.properties.
set -euo pipefail; shopt -s nullglob
cd "$(dirname "$0")"
B=$PWD; T=$B/target; APP_PKG=com.midato.fuli
FW=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar/x" "$T/generated-sources/r"
mkdir -p "$T/aar/x" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
unpack() { # $1 = aar, $2 = class output dir
  local d="$T/aar/x/$(basename "$1" .aar)"
  unzip -qo "$1" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$2"; fi
  done
  rm -f "$2/META-INF/MANIFEST.MF"
  # aapt2 shorthand <id name="x"/> is unknown to aapt 1: rewrite as <item type="id" name="x"/>
  find "$d/res" -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]*)"( */>|>[^<]*</id>)#<item type="id" name="\1"/>#g' {} + 2>/dev/null || true
  echo "$d"
}
res=(-S "$B/src/main/res"); pkgs=()
for a in "$T"/aar/main/*.aar; do
  d=$(unpack "$a" "$T/classes")
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res+=(-S "$d/res")
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" 2>/dev/null | head -1 | cut -d'"' -f2) || true
  [ -n "$p" ] && [ "$p" != "$APP_PKG" ] && pkgs+=("$p")
done
for a in "$T"/aar/test/*.aar; do unpack "$a" "$T/test-classes" >/dev/null; done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
assets=(); [ -d "$B/src/main/assets" ] && assets=(-A "$B/src/main/assets")
# R.java with final ids for the app package and for every AAR package; .ap_ = resources.arsc + res/ + assets/
aapt package -f -m --auto-add-overlay --extra-packages "$extra" \
  -M "$B/src/main/AndroidManifest.xml" -I "$FW" "${res[@]}" "${assets[@]}" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_merged_assets=$B/src/main/assets
android_resource_apk=$T/resources.ap_
android_custom_package=$APP_PKG
PROPS
