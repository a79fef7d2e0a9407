#!/usr/bin/env bash
# Android build step that Maven runs before compiling: unpacks the AARs that it copied, puts their
# classes on the class path, links their resources with the app's own through Debian's aapt2 into
# target/app.apk, writes R classes with final ids, and tells Robolectric where the app's files are.
set -e
target=$1
cd "$(dirname "$0")"
rm -rf "$target/aar" "$target/res"
mkdir -p "$target/aar" "$target/res" "$target/classes" "$target/test-classes/com/android/tools"

libraries=()
packages=()
for aar in "$target"/aars/*.aar "$target"/test-aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$target/aar/$name
    classes=$target/classes
    [[ $aar == */test-aars/* ]] && classes=$target/test-classes
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$classes"; fi
    done
    [[ $aar == */test-aars/* ]] && continue
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    # API 31 resources name framework colours that Debian's framework-res (API 29) lacks
    rm -rf "$dir"/res/*-v31
    if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
        aapt2 compile --dir "$dir/res" -o "$target/res/$name.zip"
        libraries+=(-R "$target/res/$name.zip")
    fi
done

aapt2 compile --dir src/main/res -o "$target/res/app.zip"
aapt2 link -o "$target/app.apk" -I /usr/share/android-framework-res/framework-res.apk \
    --manifest src/main/AndroidManifest.xml "${libraries[@]}" -R "$target/res/app.zip" --auto-add-overlay --warn-manifest-validation \
    --java "$target/generated-sources/r" --extra-packages "$(IFS=:; echo "${packages[*]}")"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPERTIES
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$target/app.apk
android_custom_package=me.selnelor.retherm
PROPERTIES
