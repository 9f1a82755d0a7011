#!/usr/bin/env bash
# Build step run by the pom (antrun, generate-sources) with the resolved AARs, ':'-separated.
# Unpacks each AAR, puts its classes in target/classes, and links the app's and every library's
# resources with Debian's aapt: one set of ids, R for each package, and the resource apk that
# Robolectric reads through test_config.properties.
set -euo pipefail
out=$PWD/target
rm -rf "$out/aar"
mkdir -p "$out/classes" "$out/generated-sources/r" "$out/test-classes/com/android/tools"
res=(-S src/main/res)
packages=()
IFS=: read -ra aars <<< "$1"
for aar in "${aars[@]}"; do
    dir=$out/aar/$(basename "$aar" .aar)
    mkdir -p "$dir"
    (cd "$dir" && jar xf "$aar")
    if [ -f "$dir/classes.jar" ]; then (cd "$out/classes" && jar xf "$dir/classes.jar"); fi
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
    if [ -d "$dir/res" ]; then
        # aapt 1 knows no <id name=...> shorthand.
        find "$dir/res" -path '*/values*/*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
        res+=(-S "$dir/res")
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -J "$out/generated-sources/r" -F "$out/app.ap_"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' \
    "$PWD/src/main/AndroidManifest.xml" "$out/app.ap_" > "$out/test-classes/com/android/tools/test_config.properties"
