#!/usr/bin/env bash
# Resource step, run by Maven at generate-sources: takes in every AAR that the build copied to
# target/aars (its classes into target/classes, its res for aapt), then has Debian's aapt make R
# for the app and each AAR's package, and the resource package that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")"
rdir=$1
aars=target/aars
mkdir -p "$rdir" target/classes target/aar-x
res=() packages=()
for aar in "$aars"/*.aar; do
    name=$(basename "$aar" .aar)
    dir=target/aar-x/$name
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
    fi
    if [ -f "$dir/classes.jar" ]; then
        unzip -q -o "$dir/classes.jar" -d target/classes
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$rdir" -F target/resources.ap_ ${extra:+--extra-packages "$extra"}
