#!/usr/bin/env bash
# The resource step (run by Maven before compiling): unpacks each AAR that Maven copied to
# target/aars, puts its classes into target/classes, links the app's res and every AAR's res with
# Debian's aapt into R classes and a resource apk holding the assets, and tells Robolectric where
# that apk and the manifest are.
set -e
cd "$(dirname "$0")/target"
mkdir -p aar classes generated-sources/r test-classes/com/android/tools
res=(-S ../src/main/res); packages=com.design.logomaker.sportsjerseymaker
for aar in aars/*.aar; do
  dir=aar/$(basename "$aar" .aar); rm -rf "$dir"; unzip -qo "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d classes
  if [ -d "$dir/res" ]; then
    # Debian's aapt rejects the <id name=".."/> shorthand.
    grep -rl '<id name=' "$dir/res" | xargs -r sed -i 's/<id name=/<item type="id" name=/g'
    res+=(-S "$dir/res")
  fi
  packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
done
aapt package -f -m --auto-add-overlay --extra-packages "$packages" -M ../src/main/AndroidManifest.xml \
  "${res[@]}" -A ../src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  -J generated-sources/r -F resources.apk
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=%s\n' \
  "$PWD/resources.apk" "$(dirname "$PWD")/src/main/AndroidManifest.xml" com.design.logomaker.sportsjerseymaker \
  > test-classes/com/android/tools/test_config.properties
