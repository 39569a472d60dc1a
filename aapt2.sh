#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks each AAR that Maven copied to target/aars,
# puts its classes in target/classes, and links its resources with the app's through aapt2 into
# target/app.apk, writing the R classes to target/generated-sources/r.
# Usage: aapt2.sh <target dir> <framework-res.apk>
set -euo pipefail
root=$(cd "$(dirname "$0")" && pwd)
cd "$1"
framework=$2

rm -rf unpacked flat generated-sources/r
mkdir -p unpacked flat classes generated-sources/r
libraries=()
packages=()
for aar in $(cd aars && find . -name '*.aar' | sort); do
    name=${aar#./}
    name=${name%.aar}
    dir=unpacked/$name
    mkdir -p "$dir"
    unzip -qo "aars/$name.aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -d classes; fi
    done
    if [ -d "$dir/res" ]; then
        # android:lStar (API 31) is unknown to the framework-res that links these resources.
        find "$dir/res" -name '*.xml' -exec sed -i '/<attr name="android:lStar"\/>/d' {} +
        flat=flat/${name//\//_}.flata
        aapt2 compile --dir "$dir/res" -o "$flat"
        libraries+=(-R "$flat")
    fi
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2)")
    fi
done

aapt2 compile --dir "$root/src/main/res" -o flat/app.flata
extra=$(IFS=:; echo "${packages[*]}")
aapt2 link -o app.apk -I "$framework" --manifest "$root/src/main/AndroidManifest.xml" \
    --auto-add-overlay --no-version-vectors "${libraries[@]}" -R flat/app.flata \
    --java generated-sources/r --extra-packages "$extra"
# These R classes are checked in with the project; the checked-in copies are the ones compiled.
rm -f generated-sources/r/com/tv/app/R.java generated-sources/r/androidx/lifecycle/runtime/R.java \
    generated-sources/r/androidx/recyclerview/R.java
