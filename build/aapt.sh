#!/usr/bin/env bash
# "aapt.sh unpack", run by build/android-libs/pom.xml: unpacks each library's .aar that it copied to target/aars.
# "aapt.sh OUT", run by launcher.xml: compiles the app's resources with Debian's aapt into OUT (the build directory):
# the R classes of the app and of each library, and the resource package that Robolectric loads, named in
# OUT/robolectric-config/com/android/tools/test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
top=$(pwd)
target=$top/target
out=${1:?usage: aapt.sh unpack|OUT}
for aar in "$target"/aars/*.aar; do
    lib=${aar%.aar}
    if [ ! -d "$lib" ] || [ "$aar" -nt "$lib" ]; then
        rm -rf "$lib"
        python3 -m zipfile -e "$aar" "$lib"
        # aapt 10 knows ids only as <item type="id">, not the newer <id> tag
        [ -d "$lib/res" ] && find "$lib/res" -path '*/values*' -name '*.xml' \
            -exec sed -i 's|<id name="\([^"]*\)"/>|<item type="id" name="\1"/>|g' {} +
    fi
done
[ "$out" = unpack ] && exit 0
res=(-S src/main/res)
packages=()
for lib in "$target"/aars/*/; do
    [ -d "$lib/res" ] && res+=(-S "$lib/res")
    if [ -s "$lib/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$lib/AndroidManifest.xml" | head -n 1)")
    fi
done
rm -rf "$out/generated-sources/r"
mkdir -p "$out/generated-sources/r" "$out/robolectric-config/com/android/tools"
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$out/generated-sources/r" -F "$out/resources.ap_" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")"
cat > "$out/robolectric-config/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_merged_resources=$top/src/main/res
android_merged_assets=$top/src/main/assets
android_resource_apk=$out/resources.ap_
PROPS
