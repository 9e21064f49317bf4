#!/usr/bin/env bash
# Build step for Maven (generate-sources): takes the AARs that Maven copied to <target>/aars,
# puts their classes on the class path (<target>/classes) and runs Debian's aapt over the app's
# and the AARs' resources, giving R (<target>/generated-sources/aapt), the resource package
# <target>/resources.ap_ and Robolectric's test_config.properties.
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
out=$(mkdir -p "$1" && cd "$1" && pwd)
aars=$out/aars
[ -d "$aars" ] || aars=$root/target/aars
gen=$out/generated-sources/aapt
mkdir -p "$out/aar" "$out/aar-jars" "$out/classes" "$gen"
res=() packages=()
for f in "$aars"/*.aar; do
    name=$(basename "$f" .aar)
    dir=$out/aar/$name
    if [ ! -f "$dir.done" ] || [ ! -f "$out/classes/.aars" ] || [ "$f" -nt "$dir.done" ]; then
        rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$f" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] || continue
            cp "$jar" "$out/aar-jars/$name-$(basename "$jar")"
            # 11: the jar has no META-INF to leave out
            unzip -qo "$jar" -x 'META-INF/*' -d "$out/classes" 2>/dev/null || [ $? -eq 11 ]
        done
        touch "$dir.done"
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
touch "$out/classes/.aars"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" \
    -S "$root/src/main/res" "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$gen" -F "$out/resources.ap_" --extra-packages "$extra"
# src/main/java holds com.android.xyzn.Manifest; aapt writes a second one
rm -f "$gen/com/android/xyzn/Manifest.java"
mkdir -p "$out/test-classes/com/android/tools"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$out/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=com.android.xyzn
PROPS
