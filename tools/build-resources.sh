#!/usr/bin/env bash
# Builds what Maven cannot: unpacks the AAR dependencies, builds each resource pack
# (002-012_resource) into <package>.apk with its compiled R classes inside, and runs Debian's aapt
# over the app's resources to make R.java and the resource apk that Robolectric loads.
# Run by Maven (exec-maven-plugin) in generate-sources; arguments: the project's base dir.
set -euo pipefail
base=${1:-$(cd "$(dirname "$0")/.." && pwd)}
target="$base/target"
framework=/usr/share/android-framework-res/framework-res.apk
app="$base/001_zalrabex/src/main"

# AARs: classes.jar (and libs/*.jar) onto the class path of their scope, res/ for aapt.
rm -rf "$target/aar-unpacked"
extra_packages=()
res_dirs=()
for scope in compile test; do
    out="$target/classes"
    [ "$scope" = test ] && out="$target/test-classes"
    mkdir -p "$out"
    for aar in "$target/aar/$scope"/*.aar; do
        [ -e "$aar" ] || continue
        dir="$target/aar-unpacked/$(basename "$aar" .aar)"
        mkdir -p "$dir"
        (cd "$dir" && jar xf "$aar")
        for jarfile in "$dir/classes.jar" "$dir"/libs/*.jar; do
            [ -e "$jarfile" ] && (cd "$out" && jar xf "$jarfile")
        done
        rm -rf "$out/META-INF"
        if [ "$scope" = compile ]; then
            extra_packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
            [ -d "$dir/res" ] && res_dirs+=(-S "$dir/res")
        fi
    done
done

# pack <src> <apk> <classes dir> [aapt options]: aapt builds src/res into apk, then the pack's R classes go inside it
# as zip entries; R.java is the pack's own (src/java), else the one the options have aapt make.
pack() {
    local src=$1 apk=$2 classes=$3 r
    shift 3
    mkdir -p "$classes" "$(dirname "$apk")"
    aapt package -f -M "$src/AndroidManifest.xml" -S "$src/res" -I "$framework" "$@" -F "$apk"
    r="$src/java/cn/zalrabex/tool/resource/R.java"
    [ -f "$r" ] || r="$classes/cn/zalrabex/tool/resource/R.java"
    javac -nowarn -encoding UTF-8 -d "$classes" "$r"
    (cd "$classes" && aapt add -v "$apk" cn/zalrabex/tool/resource/*.class > /dev/null)
}

# Resource packs, shipped in the app's assets.
assets="$target/assets"
rm -rf "$assets" "$target/packs"
mkdir -p "$assets"
cp -r "$app/assets/." "$assets/"
for dir in "$base"/0[0-9][0-9]_resource; do
    [ "$(basename "$dir")" = 001_zalrabex ] && continue
    src="$dir/src/main"
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$src/AndroidManifest.xml" | head -n 1)
    pack "$src" "$assets/$package.apk" "$target/packs/$(basename "$dir")"
done

# The changed category pack a test serves (001_zalrabex/src/test/pack), built the same way; aapt makes its R.
pack "$base/001_zalrabex/src/test/pack" "$target/test-pack/cn.zalrabex.color_category.apk" "$target/packs/test" \
    -m -J "$target/packs/test" --custom-package cn.zalrabex.tool.resource

# The app: R for cn.zalrabex.color and the packages its code and AARs import.
gen="$target/generated-sources/aapt"
rm -rf "$gen"
mkdir -p "$gen"
packages=$(IFS=:; echo "cn.zalrabex.baseframe:cn.zalrabex.login:${extra_packages[*]}")
aapt package -f -m --auto-add-overlay -M "$app/AndroidManifest.xml" -S "$app/res" "${res_dirs[@]}" \
    -A "$assets" -I "$framework" -J "$gen" --extra-packages "$packages" -F "$target/app-res.apk"

# Robolectric reads its resources from this apk.
config="$target/test-classes/com/android/tools"
mkdir -p "$config"
echo "android_resource_apk=$target/app-res.apk" > "$config/test_config.properties"
