#!/usr/bin/env bash
# Run by Maven in generate-sources. Unpacks each AAR that Maven resolved (listed in
# target/aars.txt), puts its classes in target/classes, and runs aapt over the app's resources
# and the AARs' ones: R.java with final ids for the app and every library package, and the
# resource apk that Robolectric reads through test_config.properties.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
t=$base/target
rm -rf "$t/aar"
mkdir -p "$t/aar" "$t/classes" "$t/generated-sources/r" "$t/test-classes/com/android/tools"
res=()
pkgs=()
i=0
for aar in $(tr ':' '\n' < "$t/aars.txt"); do
  [ -f "$aar" ] || continue
  i=$((i + 1))
  d=$t/aar/$i
  unzip -qo "$aar" -d "$d"
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d "$t/classes" -x 'META-INF/*' 2>/dev/null || true; fi
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  if [ -n "$p" ]; then pkgs+=("$p"); fi
done
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S "$base/src/main/res" "${res[@]}" -A "$base/src/main/assets" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J "$t/generated-sources/r" -F "$t/resources.ap_"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' \
  "$t/resources.ap_" "$base/src/main/AndroidManifest.xml" \
  > "$t/test-classes/com/android/tools/test_config.properties"
